package event;

/**
 * Stand-in for the outside library's event bus: greenrobot's EventBus 2.4 under the name the app
 * imports.
 */
public class EventBus extends de.greenrobot.event.EventBus
{
	private static final EventBus DEFAULT = new EventBus();

	public static EventBus getDefault()
	{
		return DEFAULT;
	}
}

// Stand-in for the Bukkit API: calls the listeners' @EventHandler methods for the events fired.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private static class Handler {
		final Listener listener;
		final Method method;

		Handler(Listener listener, Method method) {
			this.listener = listener;
			this.method = method;
		}
	}

	private final List<Handler> handlers = new ArrayList<Handler>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new Handler(listener, method));
			}
		}
	}

	/** Calls each handler whose parameter takes the event; one that throws is printed, the others still run. */
	public void callEvent(Event event) {
		// Handlers run in registration order here; Bukkit orders them by EventHandler priority.
		for (Handler handler : handlers) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (Exception e) {
					System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.method);
					(e.getCause() == null ? e : e.getCause()).printStackTrace();
				}
			}
		}
	}
}

// Stand-in for the Bukkit server API: hands each event to the @EventHandler methods, in the order they were registered.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    /**
     * Ignores the plugin argument; Bukkit refuses a plug-in that is not enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for(Method method : listener.getClass().getMethods()) {
            if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.put(method, listener);
            }
        }
    }

    public void callEvent(Object event) {
        for(Map.Entry<Method, Listener> handler : handlers.entrySet()) {
            if(handler.getKey().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getKey().invoke(handler.getValue(), event);
                } catch(ReflectiveOperationException e) {
                    // Throws, where Bukkit logs the handler's error and goes on.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}

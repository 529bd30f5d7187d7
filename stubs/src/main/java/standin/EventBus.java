// Stand-in host: the event bus behind MinecraftForge.EVENT_BUS and each mod bus. Listeners are
// called by event type (a listener of a supertype sees subtypes, nested event classes too), in
// EventPriority order; a cancelled event still reaches the rest, as Forge's does for listeners
// that receive cancelled events, but post() reports it.
package standin;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Object owner, Class<?> type, EventPriority priority, Consumer<Event> call) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        for (Method m : clazz.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + m);
            }
            Object receiver = isClass ? null : target;
            listeners.add(new Listener(target, m.getParameterTypes()[0], sub.priority(), e -> {
                try {
                    m.invoke(receiver, e);
                } catch (java.lang.reflect.InvocationTargetException ex) {
                    throw sneaky(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }));
        }
        sort();
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        addListener(EventPriority.NORMAL, eventTypeOf(listener), listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> listener) {
        listeners.add(new Listener(listener, type, priority, e -> {
            try {
                listener.accept((T) e);
            } catch (ClassCastException ex) {
                StackTraceElement[] at = ex.getStackTrace();
                if (at.length == 0 || !(at[0].getClassName().contains("$$Lambda") || at[0].getClassName().startsWith(EventBus.class.getName()))) throw ex;
            }
        }));
        sort();
    }

    @Override
    public void unregister(Object target) {
        listeners.removeIf(l -> l.owner == target);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (l.type.isInstance(event)) l.call.accept(event);
        }
        return event.isCanceled();
    }

    private void sort() {
        List<Listener> sorted = new ArrayList<>(listeners);
        sorted.sort(Comparator.comparing(Listener::priority));
        listeners.clear();
        listeners.addAll(sorted);
    }

    /**
     * The event type of a lambda or method reference cannot be read back on Java 17, so such a
     * listener is offered every event and skips those its own parameter cast refuses (the cast
     * fails in the lambda's generated class, before any of the listener's code runs).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Event> Class<T> eventTypeOf(Consumer<T> listener) {
        return (Class<T>) Event.class;
    }

    @SuppressWarnings("unchecked")
    static <E extends Throwable> RuntimeException sneaky(Throwable t) throws E {
        throw (E) t;
    }
}

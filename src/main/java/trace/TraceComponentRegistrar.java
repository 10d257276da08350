/*
 * Returns the registrar's components in their original order. Each named component's factory is
 * replaced by one that wraps creation in a trace section named after that component. Unnamed
 * components pass through unchanged.
 */
package trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the factory of every named component in a trace section.
 */
public class TraceComponentRegistrar implements ComponentRegistrarProcessor {
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        List<Component<?>> repo = new ArrayList<>();
        for (Component<?> component : componentRegistrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // Kept in an effectively final variable because component is reassigned, and the
                // wrapper must call the factory it replaces.
                final Component<?> original = component;
                component = component.withFactory(new ComponentFactory() {
                    @Override
                    public Object create(ComponentContainer container) {
                        try {
                            Trace2.beginSection(name);
                            return original.getFactory().create(container);
                        } finally {
                            Trace2.endSection();
                        }
                    }
                });
            }
            repo.add(component);
        }
        return repo;
    }
}

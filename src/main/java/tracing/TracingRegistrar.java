/*
 * Wraps each named component from a ComponentRegistrar so that its factory runs inside a
 * TraceSection labelled with the component's name. Components with a null name are added
 * unchanged, and the output keeps the registrar's order.
 */
package tracing;

import com.google.firebase.components.ComponentRegistrar;

import f9.Component;
import f9.ComponentContainer;
import f9.i_2;

import java.util.ArrayList;
import java.util.List;

public class TracingRegistrar implements i_2 {

    private static Object traceComponent(
            String tag, Component<?> component, ComponentContainer container) {
        try {
            TraceSection.begin(tag);
            return component.getFactory().create(container);
        } finally {
            // In finally so the section ends even when the factory throws, keeping begin and end
            // paired.
            TraceSection.end();
        }
    }

    @Override
    public List<Component<?>> a(ComponentRegistrar registrar) {
        List<Component<?>> transformedComponents = new ArrayList<>();
        for (Component<?> component : registrar.getComponents()) {
            String tag = component.getName();
            if (tag != null) {
                // component is reassigned on the next line, so the lambda captures this
                // effectively final copy and calls the unwrapped component's factory.
                Component original = component;
                component = original.t(c -> traceComponent(tag, original, c));
            }
            transformedComponents.add(component);
        }
        return transformedComponents;
    }
}

/*
 * Base for render nodes that print as their class name plus a label, so a subclass Foo labelled x
 * prints Foo("x"); without a label it uses <unnamed>.
 */
package com.bratatix.innergarden.render;

public abstract class NamedResource implements RenderNode {
    protected String label;

    public NamedResource() {
        setLabel("<unnamed>");
    }

    public final NamedResource setLabel(String name) {
        label = getClass().getSimpleName() + "(\"" + name + "\")";
        return this;
    }

    @Override
    public String toString() {
        return label;
    }
}

// Stand-in for Minecraft's ClickableWidget.
package net.minecraft;

public abstract class class_339 {
    protected final class_2561 field_22746;

    protected class_339(class_2561 message) { field_22746 = message; }
}

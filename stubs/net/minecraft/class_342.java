// Stand-in for Minecraft's TextFieldWidget.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) { super(message); }

    /**
     * No 32-character limit here, unlike Minecraft's text field.
     */
    public void method_1852(String text) { this.text = text; }

    public String method_1882() { return text; }

    @Override
    public String toString() { return field_22746 + ": [" + text + "]"; }
}

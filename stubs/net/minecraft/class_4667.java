// Stand-in for Minecraft's GameOptionsScreen.
package net.minecraft;

public abstract class class_4667 extends class_437 {
    protected final class_437 field_21335;
    public class_353 field_51824;

    /**
     * Game options are ignored; Minecraft's screen writes them out when removed.
     */
    public class_4667(class_437 parent, class_315 gameOptions, class_2561 title) {
        super(title);
        field_21335 = parent;
    }

    @Override
    protected void method_25426() {
        field_51824 = new class_353();
        method_60325();
    }

    protected abstract void method_60325();

    public void method_25419() { field_22787.method_1507(field_21335); }
}

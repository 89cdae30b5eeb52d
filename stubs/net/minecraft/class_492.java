// Stand-in for Minecraft's MerchantScreen.
package net.minecraft;

public class class_492 extends class_465 {
    public class_492() { super(class_2561.method_43470("Trading")); }
}

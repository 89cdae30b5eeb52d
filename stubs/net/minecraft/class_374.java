// Stand-in for Minecraft's ToastManager.
package net.minecraft;

public class class_374 {
    public void method_1999(class_368 toast) {
        System.out.println("toast: " + toast);
    }
}

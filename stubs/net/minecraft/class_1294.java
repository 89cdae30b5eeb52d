// Stand-in for Minecraft's StatusEffects.
package net.minecraft;

public class class_1294 {
    /**
     * Each comp_349 call here builds a new effect, unlike Minecraft's single registered one.
     */
    public static final class_6880<class_1291> field_38092 = class_1291::new;
    public static final class_6880<class_1291> field_5920 = class_1291::new;
    public static final class_6880<class_1291> field_5899 = class_1291::new;
    public static final class_6880<class_1291> field_5902 = class_1291::new;
}

// Stand-in for Minecraft's World.
package net.minecraft;

public class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>();
    public static final class_5321<class_1937> field_25180 = new class_5321<>();
    public static final class_5321<class_1937> field_25181 = new class_5321<>();

    public class_5321<class_1937> dimension = field_25179;
    public long time;
    public boolean raining;

    public class_5321<class_1937> method_27983() { return dimension; }
    /**
     * A plain flag; Minecraft's isRaining tests the rain gradient.
     */
    public boolean method_8419() { return raining; }
    public long method_75260() { return time; }
}

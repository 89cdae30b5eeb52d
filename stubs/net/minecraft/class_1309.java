// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1309 extends class_1297 {
    public float health = 20;
    public boolean gliding, usingItem, blocking, sleeping;
    /**
     * A set with no amplifier or duration, unlike Minecraft's map of effect instances.
     */
    public final Set<class_6880<class_1291>> effects = new HashSet<>();

    public boolean method_29504() { return health <= 0; }
    public float method_6032() { return health; }
    public boolean method_6059(class_6880<class_1291> effect) { return effects.contains(effect); }
    public boolean method_6128() { return gliding; }
    public boolean method_6115() { return usingItem; }
    public boolean method_6039() { return blocking; }
    public boolean method_6113() { return sleeping; }
}

// Stand-in for Minecraft's Entity.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    public final UUID uuid = UUID.randomUUID();
    public double x, y, z, field_6017;
    public float yaw, pitch;
    public int field_6012, frozenTicks;
    /**
     * These flags are plain fields set directly, where Minecraft derives them from the entity's
     * state.
     */
    public boolean onFire, submerged, swimming, riding, sneaking, sprinting, invisible;

    public UUID method_5667() { return uuid; }
    public class_243 method_73189() { return new class_243(x, y, z); }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public double method_23318() { return y; }
    public boolean method_5809() { return onFire; }
    public int method_32312() { return frozenTicks; }
    public boolean method_5869() { return submerged; }
    public boolean method_5681() { return swimming; }
    public boolean method_5765() { return riding; }
    public boolean method_18276() { return sneaking; }
    public boolean method_5624() { return sprinting; }
    public boolean method_5767() { return invisible; }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}

/*
 * Lists the options from a JSON copy of INSTANCE, taken when the screen is constructed: a text
 * field for maxLengthDuration, then a toggle for each boolean field. Toggles change only that
 * copy. Closing the screen copies in the field's text, turns the copy into a new INSTANCE and
 * saves it, so anything changed in INSTANCE while the screen was open is overwritten.
 */
package games.flashbackrecord.client;

import com.google.gson.JsonObject;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_4667;
import net.minecraft.class_7172;

public class FlashbackrecordConfigScreen extends class_4667 {

    // As JSON, every on/off option is listed by its field name.
    private final JsonObject values = FlashbackrecordConfig.GSON.toJsonTree(FlashbackrecordConfig.INSTANCE).getAsJsonObject();
    private class_342 maxLengthField;

    private FlashbackrecordConfigScreen(class_437 parent) {
        super(parent, class_310.method_1551().field_1690, class_2561.method_43470("Flashback Record"));
    }

    public static class_437 create(class_437 parent) {
        return new FlashbackrecordConfigScreen(parent);
    }

    @Override
    protected void method_60325() {
        maxLengthField = new class_342(field_22793, 0, 0, 150, 20, class_2561.method_43470("maxLengthDuration"));
        maxLengthField.method_1852(values.get("maxLengthDuration").getAsString());
        field_51824.method_20407(maxLengthField, null);
        for (String name : values.keySet()) {
            // Only booleans become toggles, which skips the duration string; every field is a
            // primitive, so this lookup does not throw.
            if (values.getAsJsonPrimitive(name).isBoolean()) {
                field_51824.method_20406(class_7172.method_41751(name, values.get(name).getAsBoolean(), on -> values.addProperty(name, on)));
            }
        }
    }

    @Override
    public void method_25432() {
        super.method_25432();
        values.addProperty("maxLengthDuration", maxLengthField.method_1882());
        FlashbackrecordConfig.INSTANCE = FlashbackrecordConfig.GSON.fromJson(values, FlashbackrecordConfig.class);
        FlashbackrecordConfig.save();
    }
}

/*
 * Keeps every option of the mod as public fields of one shared object, INSTANCE, stored as
 * pretty-printed JSON in flashbackrecord.json inside the loader's config directory. load starts
 * from a fresh default object. It writes that object out when the file is missing, and otherwise
 * swaps in the object Gson builds from the file. save writes whatever INSTANCE holds now. Gson
 * builds through the no-argument constructor, so a field missing from the file keeps its default.
 */
package games.flashbackrecord.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;

public class FlashbackrecordConfig {

    static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * load and the config screen replace this reference rather than change its fields, so code
     * must read INSTANCE afresh instead of keeping an older object.
     */
    public static FlashbackrecordConfig INSTANCE = new FlashbackrecordConfig();

    public boolean preventManualStop, enableMaxLength;
    public String maxLengthDuration = "5m";
    public boolean autoStopOnStandStill, autoRecordOnPlayerSpotted, autoRecordOnAttack, autoRecordOnDeathAny, autoStopOnDeath;
    public boolean autoRecordOnLowHealth, autoRecordOnDarkness, autoRecordOnWitherEffect, autoRecordOnPoison, autoRecordOnLevitation;
    public boolean autoRecordOnFire, autoRecordOnFreezing, autoRecordOnEnterNether, autoRecordOnEnterEnd, autoStopOnLeaveDim;
    public boolean autoRecordOnYBelow0, autoRecordOnRain, autoRecordOnElytra, autoRecordOnHighFall, autoRecordOnSubmerged;
    public boolean autoRecordOnSwimming, autoRecordOnRiding, autoRecordOnCrouching, autoRecordOnSprinting, autoRecordOnEating;
    public boolean autoRecordOnBlocking, autoRecordOnSleep, autoStopOnWakeUp, autoRecordOnInvisible, autoRecordOnLevel30;
    public boolean autoRecordOnInventoryOpen, autoStopOnInventoryClose, autoRecordOnTrading, autoRecordOnTyping, autoStopOnPause;
    /**
     * These three are the only options on by default; every other boolean starts false.
     */
    public boolean playSoundOnStart = true, playSoundOnStop = true, actionbarNotification = true;
    public boolean disableToasts, disableChatMessages;

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("flashbackrecord.json");
    }

    public static void load() {
        INSTANCE = new FlashbackrecordConfig();
        if (!Files.exists(file())) {
            // The defaults just set are written out, so the file exists after the first load.
            save();
            return;
        }
        try {
            // Truncated JSON, or a top-level value that is not an object, throws here.
            INSTANCE = GSON.fromJson(JsonParser.parseString(Files.readString(file())).getAsJsonObject(), FlashbackrecordConfig.class);
        } catch (Exception e) {
            // An unreadable file leaves the defaults.
        }
    }

    public static void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(INSTANCE));
        } catch (Exception e) {
            // Failures are only printed, so a caller such as the config screen's close carries on
            // as if the save worked.
            e.printStackTrace();
        }
    }
}

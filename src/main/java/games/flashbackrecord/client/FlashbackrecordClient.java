/*
 * Starts and finishes recordings by sending the "flashback start" and "flashback finish" commands.
 * These come either from three registered key bindings or from automatic triggers, which are
 * checked at the end of each client tick and when the client's player attacks another player. Each
 * start and finish goes through forceCommand. It keeps the shared isRecording flag, resets the
 * recording timer and stillness count on start, plays optional sounds, shows action-bar text and
 * sends the command. The tick handler watches many player, world and screen conditions and keeps
 * each one's value from the previous tick in a static flag, so a trigger fires only when its
 * condition changes.
 */
package games.flashbackrecord.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_408;
import net.minecraft.class_433;
import net.minecraft.class_465;
import net.minecraft.class_492;
import net.minecraft.class_742;
import org.lwjgl.glfw.GLFW;

public class FlashbackrecordClient implements ClientModInitializer {

    /**
     * Category with the id "flashbackrecord:binds", shared by all three key bindings registered in
     * onInitializeClient.
     */
    public static final class_304.class_11900 FLASHBACK_CATEGORY = class_304.class_11900.method_74698(class_2960.method_60655("flashbackrecord", "binds"));

    /**
     * Assigned in onInitializeClient before the tick handler is registered, so the handler never
     * reads them unset.
     */
    private static class_304 startRecordingKeybind;
    private static class_304 stopRecordingKeybind;
    private static class_304 configMenuKeybind;

    /**
     * forceCommand sets this to 5 when toasts or chat messages are to be hidden, and the
     * end-of-tick handler lowers it by one per tick, so it stays positive for five ticks after a
     * command.
     */
    public static int suppressTicks = 0;

    /**
     * Kept by forceCommand, not read back from Flashback: start sets it only when it is false, and
     * finish clears it only when it is true. A tick with no world or player clears it without
     * sending anything.
     */
    public static boolean isRecording = false;
    /**
     * Ticks counted since the last start, compared each tick with the parsed maximum length.
     */
    public static int recordTimer = 0;

    /**
     * Position and rotation from the last tick on which movement was seen; afkTicks counts the
     * ticks since then. These are updated only while autoStopOnStandStill is on.
     */
    public static class_243 lastPos = class_243.field_1353;
    public static float lastYaw = 0;
    public static float lastPitch = 0;
    public static int afkTicks = 0;

    /**
     * Value of method_75260 on the world at the last attack on another player; the PvP death check
     * subtracts it from the same call on the current world.
     */
    public static long lastPlayerAttackTime = 0;
    /**
     * Each was flag holds its condition's value from the previous tick. Comparing it with the
     * current value turns a steady state into a one-tick edge, so a condition that stays true
     * starts at most one recording.
     */
    public static boolean wasDeadPvp = false;
    public static boolean wasPlayerSpotted = false;
    public static boolean wasLowHealth = false;
    public static boolean wasDeadAny = false;
    public static boolean wasInNether = false;
    public static boolean wasInEnd = false;
    public static boolean wasFlying = false;
    public static boolean wasHighFall = false;
    public static boolean wasDarkness = false;
    public static boolean wasWither = false;
    public static boolean wasLevel30 = false;
    public static boolean wasSleeping = false;
    public static boolean wasOnFire = false;
    public static boolean wasSubmerged = false;
    public static boolean wasRiding = false;
    public static boolean wasCrouching = false;
    public static boolean wasSprinting = false;
    public static boolean wasEating = false;
    public static boolean wasBlocking = false;
    public static boolean wasSwimming = false;
    public static boolean wasFreezing = false;
    public static boolean wasInvisible = false;
    public static boolean wasInvOpen = false;
    public static boolean wasPauseOpen = false;
    public static boolean wasPoison = false;
    public static boolean wasLevitation = false;
    public static boolean wasBelow0 = false;
    public static boolean wasRaining = false;
    public static boolean wasTrading = false;
    public static boolean wasTyping = false;


    /**
     * Converts duration text to ticks at 20 per second: "2m" gives 2 * 60 * 20 = 2400, and a bare
     * "90" gives 1800. replace strips every copy of the suffix letter, so "1hh" reads as 1 hour.
     * Text that fails to parse, such as "" or "1.5m", falls to the catch. A zero or negative
     * result lets the max-length check pass on the first counted tick.
     */
    public static int parseDuration(String input) {
        input = input.trim().toLowerCase();
        try {
            if (input.endsWith("h")) return Integer.parseInt(input.replace("h", "")) * 60 * 60 * 20;
            if (input.endsWith("m")) return Integer.parseInt(input.replace("m", "")) * 60 * 20;
            if (input.endsWith("s")) return Integer.parseInt(input.replace("s", "")) * 20;
            return Integer.parseInt(input) * 20;
        } catch (Exception e) {
            return 6000; // Fallback to 5m
        }
    }

    @Override
    public void onInitializeClient() {
        // Loaded first so that INSTANCE holds the stored settings before either handler reads it.
        FlashbackrecordConfig.load();

        // The default keys are R to start, V to stop and O for the settings screen.
        startRecordingKeybind = KeyBindingHelper.registerKeyBinding(new class_304("key.flashbackrecord.start", class_3675.class_307.field_1668, GLFW.GLFW_KEY_R, FLASHBACK_CATEGORY));
        stopRecordingKeybind = KeyBindingHelper.registerKeyBinding(new class_304("key.flashbackrecord.stop", class_3675.class_307.field_1668, GLFW.GLFW_KEY_V, FLASHBACK_CATEGORY));
        configMenuKeybind = KeyBindingHelper.registerKeyBinding(new class_304("key.flashbackrecord.config", class_3675.class_307.field_1668, GLFW.GLFW_KEY_O, FLASHBACK_CATEGORY));

        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Only the client's own player hitting another player counts, and the attack goes on.
            class_310 client = class_310.method_1551();
            if (player == client.field_1724 && entity instanceof class_1657) {
                // The time is stored even when auto-record on attack is off; the death check reads
                // it only when that option is on.
                lastPlayerAttackTime = world.method_75260();
                if (FlashbackrecordConfig.INSTANCE.autoRecordOnAttack) forceCommand(client, "flashback start");
            }
            return class_1269.field_5811;
        });

        // Order inside the tick matters: manual keys come first, then the no-world reset, then the
        // max-length and stillness stops, then the edge triggers. An earlier finish in the same
        // tick can be followed by a later start.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (suppressTicks > 0) suppressTicks--;

            // Read once per tick, so changes made in the settings screen take effect from the next
            // tick.
            FlashbackrecordConfig cfg = FlashbackrecordConfig.INSTANCE;

            // MANUAL CONTROLS
            while (startRecordingKeybind.method_1436()) {
                if (client.field_1724 != null) forceCommand(client, "flashback start");
            }
            while (configMenuKeybind.method_1436()) {
                // Opens the screen built by FlashbackrecordConfigScreen.create, passing it the
                // current field_1755 value.
                if (client != null) client.method_1507(FlashbackrecordConfigScreen.create(client.field_1755));
            }
            while (stopRecordingKeybind.method_1436()) {
                if (client.field_1724 != null) {
                    // With preventManualStop set, the stop key only shows a red action-bar notice;
                    // automatic stops still run.
                    if (cfg.preventManualStop) {
                        client.field_1705.method_1758(class_2561.method_43470("Manual Stop Disabled!").method_27692(class_124.field_1061), false);
                    } else {
                        forceCommand(client, "flashback finish");
                    }
                }
            }

            // Without a world or player, the recording state and counters are cleared without
            // sending finish. The handler then returns before any trigger touches the null fields.
            // The other was flags keep their old values.
            if (client.field_1687 == null || client.field_1724 == null) {
                wasPlayerSpotted = false;
                wasDeadPvp = false;
                isRecording = false;
                recordTimer = 0;
                afkTicks = 0;
                return;
            }

            // AUTOMATIC TRIGGERS
            if (isRecording) {
                recordTimer++;
                // Example: maxLengthDuration "5m" parses to 6000, so finish is sent on the tick
                // recordTimer reaches 6000. The text is parsed again on every tick.
                if (cfg.enableMaxLength) {
                    if (recordTimer >= parseDuration(cfg.maxLengthDuration)) forceCommand(client, "flashback finish");
                }
            }

            if (cfg.autoStopOnStandStill) {
                // Any change in position, yaw or pitch resets the count and stores the new values.
                // The test is exact equality, so even a tiny change counts as movement.
                if (!client.field_1724.method_73189().equals(lastPos) || client.field_1724.method_36454() != lastYaw || client.field_1724.method_36455() != lastPitch) {
                    afkTicks = 0;
                    lastPos = client.field_1724.method_73189();
                    lastYaw = client.field_1724.method_36454();
                    lastPitch = client.field_1724.method_36455();
                } else {
                    // Past 600 this keeps firing on each still tick, but forceCommand returns at
                    // once when nothing is recording.
                    afkTicks++;
                    // A start resets afkTicks, so only stillness during the recording counts.
                    if (afkTicks > 600 && isRecording) forceCommand(client, "flashback finish"); // 30 seconds
                }
            }

            if (cfg.autoRecordOnPlayerSpotted) {
                boolean spotted = false;
                // The scan is skipped until field_6012 exceeds 60, so no player can be spotted
                // before then.
                if (client.field_1724.field_6012 > 60) {
                    for (class_742 p : client.field_1687.method_18456()) {
                        // A player is skipped if it is the same object or has an equal method_5667
                        // value. The others count only when method_7325 is false and method_5858
                        // to field_1724 is at most 16384.
                        if (p != client.field_1724 && !p.method_5667().equals(client.field_1724.method_5667())) {
                            if (!p.method_7325() && p.method_5858(client.field_1724) <= 16384) {
                                spotted = true;
                                break;
                            }
                        }
                    }
                }
                // Starts only on the tick spotting begins, so a player who stays nearby does not
                // restart a recording that was finished.
                if (spotted && !wasPlayerSpotted && !isRecording) forceCommand(client, "flashback start");
                wasPlayerSpotted = spotted;
            }

            boolean isDead = client.field_1724.method_29504();
            // This PvP death stop is switched by the autoRecordOnAttack option. Example: an attack
            // stored at 1000 and a death seen at 1250 give a difference of 250, which is within
            // 300, so a running recording is finished.
            if (isDead && !wasDeadPvp && cfg.autoRecordOnAttack) {
                if (client.field_1687.method_75260() - lastPlayerAttackTime <= 300) {
                    if (isRecording) forceCommand(client, "flashback finish");
                }
            }
            wasDeadPvp = isDead;

            // This runs after the PvP stop, so with autoRecordOnDeathAny a recording just finished
            // there starts again here. With both death options on and nothing recording, the start
            // sets isRecording, and the next line then finishes it in the same tick.
            if (isDead && !wasDeadAny) {
                if (cfg.autoRecordOnDeathAny && !isRecording) forceCommand(client, "flashback start");
                if (cfg.autoStopOnDeath && isRecording) forceCommand(client, "flashback finish");
            }
            wasDeadAny = isDead;

            // Health at or below 6.0 counts as low; the start fires once, when health first drops
            // there.
            boolean isLow = client.field_1724.method_6032() <= 6.0f;
            if (isLow && !wasLowHealth && cfg.autoRecordOnLowHealth && !isRecording) forceCommand(client, "flashback start");
            wasLowHealth = isLow;

            // The status checks from here on share one pattern: compute the current value, start
            // on a false-to-true change when the option is on and nothing is recording, then store
            // the value for the next tick.
            boolean isDark = client.field_1724.method_6059(class_1294.field_38092);
            if (isDark && !wasDarkness && cfg.autoRecordOnDarkness && !isRecording) forceCommand(client, "flashback start");
            wasDarkness = isDark;

            boolean isWither = client.field_1724.method_6059(class_1294.field_5920);
            if (isWither && !wasWither && cfg.autoRecordOnWitherEffect && !isRecording) forceCommand(client, "flashback start");
            wasWither = isWither;

            boolean isPoison = client.field_1724.method_6059(class_1294.field_5899);
            if (isPoison && !wasPoison && cfg.autoRecordOnPoison && !isRecording) forceCommand(client, "flashback start");
            wasPoison = isPoison;

            boolean isLevitation = client.field_1724.method_6059(class_1294.field_5902);
            if (isLevitation && !wasLevitation && cfg.autoRecordOnLevitation && !isRecording) forceCommand(client, "flashback start");
            wasLevitation = isLevitation;

            boolean isFire = client.field_1724.method_5809();
            if (isFire && !wasOnFire && cfg.autoRecordOnFire && !isRecording) forceCommand(client, "flashback start");
            wasOnFire = isFire;

            // Counts as freezing only while method_32312 is above 100.
            boolean isFreeze = client.field_1724.method_32312() > 100;
            if (isFreeze && !wasFreezing && cfg.autoRecordOnFreezing && !isRecording) forceCommand(client, "flashback start");
            wasFreezing = isFreeze;

            // Dimensions are compared with ==. Going straight from the Nether to the End finishes
            // on the Nether check and then starts on the End check in the same tick, when both
            // options are on.
            boolean inNether = client.field_1687.method_27983() == class_1937.field_25180;
            if (inNether && !wasInNether && cfg.autoRecordOnEnterNether && !isRecording) forceCommand(client, "flashback start");
            if (!inNether && wasInNether && cfg.autoStopOnLeaveDim && isRecording) forceCommand(client, "flashback finish");
            wasInNether = inNether;

            boolean inEnd = client.field_1687.method_27983() == class_1937.field_25181;
            if (inEnd && !wasInEnd && cfg.autoRecordOnEnterEnd && !isRecording) forceCommand(client, "flashback start");
            if (!inEnd && wasInEnd && cfg.autoStopOnLeaveDim && isRecording) forceCommand(client, "flashback finish");
            wasInEnd = inEnd;

            boolean isBelow0 = client.field_1724.method_23318() < 0;
            if (isBelow0 && !wasBelow0 && cfg.autoRecordOnYBelow0 && !isRecording) forceCommand(client, "flashback start");
            wasBelow0 = isBelow0;

            boolean isRaining = client.field_1687.method_8419();
            if (isRaining && !wasRaining && cfg.autoRecordOnRain && !isRecording) forceCommand(client, "flashback start");
            wasRaining = isRaining;

            boolean isFly = client.field_1724.method_6128();
            if (isFly && !wasFlying && cfg.autoRecordOnElytra && !isRecording) forceCommand(client, "flashback start");
            wasFlying = isFly;

            // A field_6017 above 10.0 counts as a high fall.
            boolean isFall = client.field_1724.field_6017 > 10.0;
            if (isFall && !wasHighFall && cfg.autoRecordOnHighFall && !isRecording) forceCommand(client, "flashback start");
            wasHighFall = isFall;

            boolean isSub = client.field_1724.method_5869();
            if (isSub && !wasSubmerged && cfg.autoRecordOnSubmerged && !isRecording) forceCommand(client, "flashback start");
            wasSubmerged = isSub;

            boolean isSwim = client.field_1724.method_5681();
            if (isSwim && !wasSwimming && cfg.autoRecordOnSwimming && !isRecording) forceCommand(client, "flashback start");
            wasSwimming = isSwim;

            boolean isRide = client.field_1724.method_5765();
            if (isRide && !wasRiding && cfg.autoRecordOnRiding && !isRecording) forceCommand(client, "flashback start");
            wasRiding = isRide;

            boolean isCrouch = client.field_1724.method_18276();
            if (isCrouch && !wasCrouching && cfg.autoRecordOnCrouching && !isRecording) forceCommand(client, "flashback start");
            wasCrouching = isCrouch;

            boolean isSprint = client.field_1724.method_5624();
            if (isSprint && !wasSprinting && cfg.autoRecordOnSprinting && !isRecording) forceCommand(client, "flashback start");
            wasSprinting = isSprint;

            boolean isEat = client.field_1724.method_6115();
            if (isEat && !wasEating && cfg.autoRecordOnEating && !isRecording) forceCommand(client, "flashback start");
            wasEating = isEat;

            boolean isBlock = client.field_1724.method_6039();
            if (isBlock && !wasBlocking && cfg.autoRecordOnBlocking && !isRecording) forceCommand(client, "flashback start");
            wasBlocking = isBlock;

            // Sleep both starts a recording on the false-to-true change and, with
            // autoStopOnWakeUp, finishes it on the true-to-false change.
            boolean isSleep = client.field_1724.method_6113();
            if (isSleep && !wasSleeping && cfg.autoRecordOnSleep && !isRecording) forceCommand(client, "flashback start");
            if (!isSleep && wasSleeping && cfg.autoStopOnWakeUp && isRecording) forceCommand(client, "flashback finish");
            wasSleeping = isSleep;

            boolean isInvisible = client.field_1724.method_5767();
            if (isInvisible && !wasInvisible && cfg.autoRecordOnInvisible && !isRecording) forceCommand(client, "flashback start");
            wasInvisible = isInvisible;

            // field_7520 at 30 or more; the edge re-arms only after the value drops below 30.
            boolean isLevel30 = client.field_1724.field_7520 >= 30;
            if (isLevel30 && !wasLevel30 && cfg.autoRecordOnLevel30 && !isRecording) forceCommand(client, "flashback start");
            wasLevel30 = isLevel30;

            // Screen triggers test the type of field_1755. Switching straight from one screen to
            // another gives a falling edge for the first and a rising edge for the second in the
            // same tick.
            boolean isInvOpen = client.field_1755 instanceof class_465;
            if (isInvOpen && !wasInvOpen && cfg.autoRecordOnInventoryOpen && !isRecording) forceCommand(client, "flashback start");
            if (!isInvOpen && wasInvOpen && cfg.autoStopOnInventoryClose && isRecording) forceCommand(client, "flashback finish");
            wasInvOpen = isInvOpen;

            boolean isTrading = client.field_1755 instanceof class_492;
            if (isTrading && !wasTrading && cfg.autoRecordOnTrading && !isRecording) forceCommand(client, "flashback start");
            wasTrading = isTrading;

            boolean isTyping = client.field_1755 instanceof class_408;
            if (isTyping && !wasTyping && cfg.autoRecordOnTyping && !isRecording) forceCommand(client, "flashback start");
            wasTyping = isTyping;

            // The pause screen only stops a recording, on the tick it opens; closing it does
            // nothing.
            boolean isPause = client.field_1755 instanceof class_433;
            if (isPause && !wasPauseOpen && cfg.autoStopOnPause && isRecording) forceCommand(client, "flashback finish");
            wasPauseOpen = isPause;
        });
    }

    /**
     * Only the exact strings "flashback start" and "flashback finish" change local state. Any
     * other string skips both branches but still sets suppressTicks and is sent.
     */
    public static void forceCommand(class_310 client, String command) {
        FlashbackrecordConfig cfg = FlashbackrecordConfig.INSTANCE;

        if (command.equals("flashback start")) {
            // A duplicate start or finish returns here, before suppressTicks is set and before the
            // command is sent, so the repeat is not passed on.
            if (isRecording) return;
            isRecording = true;
            recordTimer = 0;
            afkTicks = 0;
            // Start and stop use the same sound, told apart by 2.0F here and 0.5F on stop.
            if (cfg.playSoundOnStart && client.field_1724 != null) {
                client.method_1483().method_4873(class_1109.method_4758(class_3417.field_14622.comp_349(), 2.0F));
            }
            if (cfg.actionbarNotification && client.field_1724 != null) {
                client.field_1705.method_1758(class_2561.method_43470("⏺ Flashback Started!").method_27692(class_124.field_1061), false);
            }
        } else if (command.equals("flashback finish")) {
            if (!isRecording) return;
            isRecording = false;
            if (cfg.playSoundOnStop && client.field_1724 != null) {
                client.method_1483().method_4873(class_1109.method_4758(class_3417.field_14622.comp_349(), 0.5F));
            }
            if (cfg.actionbarNotification && client.field_1724 != null) {
                client.field_1705.method_1758(class_2561.method_43470("⏹ Flashback Saved!").method_27692(class_124.field_1060), false);
            }
        }

        if (cfg.disableToasts || cfg.disableChatMessages) {
            suppressTicks = 5;
        }

        // The state change above happens even when field_1724 is null, but the command is sent
        // only when it is present.
        if (client.field_1724 != null) {
            client.field_1724.field_3944.method_45730(command);
        }
    }
}

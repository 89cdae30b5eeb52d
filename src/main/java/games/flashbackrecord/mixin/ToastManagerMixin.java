/*
 * Drops a toast before the toast manager takes it, when FlashbackrecordClient.suppressTicks is
 * above zero and disableToasts is set. The test shows this covering the few ticks after a
 * recording command, so the mod's own command output raises no toast.
 */
package games.flashbackrecord.mixin;

import games.flashbackrecord.client.FlashbackrecordClient;
import games.flashbackrecord.client.FlashbackrecordConfig;
import net.minecraft.class_368;
import net.minecraft.class_374;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_374.class)
public class ToastManagerMixin {

    @Inject(method = "method_1999", at = @At("HEAD"), cancellable = true)
    private void onAdd(class_368 toast, CallbackInfo ci) {
        if (FlashbackrecordClient.suppressTicks > 0 && FlashbackrecordConfig.INSTANCE.disableToasts) ci.cancel();
    }
}

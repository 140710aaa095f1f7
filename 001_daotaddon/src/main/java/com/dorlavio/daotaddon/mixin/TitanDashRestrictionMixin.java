package com.dorlavio.daotaddon.mixin;

import com.dorlavio.daotaddon.ModAttachments;
import com.dorlavio.daotaddon.TitanRegenAccessor;

import daot.ShifterDodgeManager;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Prevents dodge activation through ShifterDodgeManager.tryStart(player, direction)
 * while a leg of the ridden titan is missing or mid-regeneration.
 *
 * <p>Only the missing-limb mask and the regenerating limb bit are checked.
 * Other dash restrictions (stamina, cooldown, etc) remain untouched.
 */
@Mixin(ShifterDodgeManager.class)
public abstract class TitanDashRestrictionMixin {
    @Inject(method = "tryStart(Lnet/minecraft/server/network/ServerPlayerEntity;I)V", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void daotaddon$blockDashWithMissingLeg(class_3222 player, int direction, CallbackInfo ci) {
        class_1297 vehicle = player.method_5854();

        // DEBUG-BEGIN:TITANLIMB (session:titan-limb-locks)
        try {
            String _u="http://127.0.0.1:7778/event",_s="titan-limb-locks";
            try{for(String _l:java.nio.file.Files.readString(java.nio.file.Path.of(".dbg","titan-limb-locks.env")).replace("\r","").split("\n")){if(_l.startsWith("DEBUG_SERVER_URL="))_u=_l.substring(17);else if(_l.startsWith("DEBUG_SESSION_ID="))_s=_l.substring(17);}}catch(Exception __e){}
            String _json="{"+"\"sessionId\":\""+_s+"\",\"runId\":\"post-fix\",\"hypothesisId\":\"D\",\"location\":\"TitanDashRestrictionMixin:tryStart\",\"msg\":\"[DEBUG] dodge activation entered\",\"data\":{\"vehicle\":\""+(vehicle==null?"null":vehicle.getClass().getSimpleName())+"\",\"direction\":"+direction+"},\"ts\":"+System.currentTimeMillis()+"}";
            java.net.http.HttpClient.newHttpClient().sendAsync(java.net.http.HttpRequest.newBuilder(java.net.URI.create(_u)).header("Content-Type","application/json").POST(java.net.http.HttpRequest.BodyPublishers.ofString(_json)).build(), java.net.http.HttpResponse.BodyHandlers.discarding());
        } catch(Exception __e){}
        // DEBUG-END:TITANLIMB

        if (!(vehicle instanceof AttachmentTarget host)) return; // passenger not on attachment-capable host
        Integer rawMask = host.getAttached(ModAttachments.MISSING_LIMBS);
        int regenBit = 0;
        if (vehicle instanceof TitanRegenAccessor accessor) {
            regenBit = accessor.daotaddon$getRegeneratingLimbBit();
        }
        int mask = (rawMask == null ? 0 : rawMask) | regenBit;
        // DEBUG-BEGIN:TITANLIMB (session:titan-limb-locks)
        try {
            String _u="http://127.0.0.1:7778/event",_s="titan-limb-locks";
            try{for(String _l:java.nio.file.Files.readString(java.nio.file.Path.of(".dbg","titan-limb-locks.env")).replace("\r","").split("\n")){if(_l.startsWith("DEBUG_SERVER_URL="))_u=_l.substring(17);else if(_l.startsWith("DEBUG_SESSION_ID="))_s=_l.substring(17);}}catch(Exception __e){}
            String _json="{"+"\"sessionId\":\""+_s+"\",\"runId\":\"post-fix\",\"hypothesisId\":\"D\",\"location\":\"TitanDashRestrictionMixin:mask\",\"msg\":\"[DEBUG] dodge restriction evaluated\",\"data\":{\"vehicle\":\""+vehicle.getClass().getSimpleName()+"\",\"rawMask\":"+(rawMask==null?0:rawMask)+",\"regenBit\":"+regenBit+",\"mask\":"+mask+",\"blocked\":"+(((mask & 0xc) != 0)?"true":"false")+"},\"ts\":"+System.currentTimeMillis()+"}";
            java.net.http.HttpClient.newHttpClient().sendAsync(java.net.http.HttpRequest.newBuilder(java.net.URI.create(_u)).header("Content-Type","application/json").POST(java.net.http.HttpRequest.BodyPublishers.ofString(_json)).build(), java.net.http.HttpResponse.BodyHandlers.discarding());
        } catch(Exception __e){}
        // DEBUG-END:TITANLIMB
        // 0xc covers the two leg bits of the limb mask
        if ((mask & 0xc) != 0) {
            ci.cancel();
        }
    }
}

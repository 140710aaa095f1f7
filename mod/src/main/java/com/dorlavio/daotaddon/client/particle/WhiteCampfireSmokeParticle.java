/*
 * Defines a client-only white smoke particle and the factory that creates it. The constructor sets
 * size, lifetime, a slight downward drift and a white, nearly opaque colour. method_3070 then runs
 * once per tick: it stores the previous position, sways the horizontal velocity at random, applies
 * the drift, and fades the alpha over the final 60 ticks. The particle removes itself when its
 * tick counter passes its lifetime or its alpha reaches zero.
 */
package com.dorlavio.daotaddon.client.particle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

@Environment(EnvType.CLIENT)
public class WhiteCampfireSmokeParticle extends class_4003 {

    protected WhiteCampfireSmokeParticle(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
        this.method_3087(3.0F); // Büyük duman bulutu
        this.method_3080(0.25F, 0.25F);
        // The lifetime is 80 plus a random draw bounded by 50, so different puffs end on different
        // ticks.
        this.field_3847 = this.field_3840.method_43048(50) + 80; // Daha uzun süre havada kalsın

        this.field_3844 = 3.0E-6F; // Çok hafif yerçekimi
        this.field_3852 = velocityX;
        // A small random upward push is added to the given vertical velocity, so puffs spawned
        // with the same input rise at slightly different speeds.
        this.field_3869 = velocityY + (this.field_3840.method_43057() / 500.0F);
        this.field_3850 = velocityZ;

        this.field_3861 = 1.0F; // Kırmızı
        this.field_3842 = 1.0F; // Yeşil
        this.field_3859 = 1.0F; // Mavi!
        this.field_3841 = 0.9F; // Alpha (Şeffaflık)
    }

    @Override
    public void method_3070() {
        // The current position is copied into the previous-position fields before moving, which
        // gives rendering two points to interpolate between.
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;

        // The post-increment compares the counter's old value, so the particle lives for
        // field_3847 ticks before it is removed.
        if (this.field_3866++ < this.field_3847 && !(this.field_3841 <= 0.0F)) {
            // Etrafa hafifçe salınım yapsın
            this.field_3852 += this.field_3840.method_43057() / 5000.0F * (this.field_3840.method_43056() ? 1 : -1);
            // Each horizontal component gets a random nudge with a random sign, so the sway
            // wanders with no steady direction.
            this.field_3850 += this.field_3840.method_43057() / 5000.0F * (this.field_3840.method_43056() ? 1 : -1);
            this.field_3869 -= this.field_3844;
            this.method_3069(this.field_3852, this.field_3869, this.field_3850);

            // Duman ömrünün sonuna yaklaşınca yavaşça yok olsun (Şeffaflaşsın)
            if (this.field_3866 >= this.field_3847 - 60 && this.field_3841 > 0.01F) {
                // Starting from 0.9, 60 steps of 0.015 bring alpha to about zero, so the fade
                // lasts roughly the last 60 ticks of life.
                this.field_3841 -= 0.015F;
            }
        } else {
            this.method_3085(); // Kendini sil
        }
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Environment(EnvType.CLIENT)
    public static class Factory implements class_707<class_2400> {
        private final class_4002 spriteProvider;

        public Factory(class_4002 spriteProvider) {
            this.spriteProvider = spriteProvider;
        }

        @Override
        public class_703 method_3090(class_2400 parameters, class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
            // The particle parameters are ignored; only the position, the velocity and the stored
            // sprite provider shape the new particle.
            WhiteCampfireSmokeParticle particle = new WhiteCampfireSmokeParticle(world, x, y, z, velocityX, velocityY, velocityZ);
            particle.method_18140(this.spriteProvider);
            return particle;
        }
    }
}

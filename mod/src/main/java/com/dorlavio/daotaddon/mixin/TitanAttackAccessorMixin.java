package com.dorlavio.daotaddon.mixin;

import com.dorlavio.daotaddon.TitanAttackAccessor;

import daot.ArmoredTitanEntity;
import daot.AttackTitanEntity;
import daot.BeastTitanEntity;
import daot.ColossalTitanEntity;
import daot.FemaleTitanEntity;
import daot.WarhammerTitanEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Exposes each titan type's {@code getAttackNumber()} through
 * {@link com.dorlavio.daotaddon.TitanAttackAccessor}, so other addon code can
 * read the current attack number without depending on the concrete titan class.
 */
@Mixin(value = {
        AttackTitanEntity.class,
        FemaleTitanEntity.class,
        ArmoredTitanEntity.class,
        WarhammerTitanEntity.class,
        BeastTitanEntity.class,
        ColossalTitanEntity.class
}, remap = false)
public abstract class TitanAttackAccessorMixin implements TitanAttackAccessor {
    // Every listed titan class must provide its own int getAttackNumber() for this shadow to bind.
    // remap = false because these are mod classes, not mapped game names.
    @Shadow(remap = false) public abstract int getAttackNumber();
    // The daotaddon$ prefix keeps this name from clashing with anything the titan classes declare.
    @Override
    public int daotaddon$getAttackNumber() { return this.getAttackNumber(); }
}

// Stand-in for Minecraft's net.minecraft.world.level.block.CropBlock: a crop growing through an age property up to its max.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block {
    private final IntegerProperty age;

    /** Host-internal: AGE_7 for most crops, AGE_3 for beetroots. */
    public CropBlock(IntegerProperty age) {
        super(age);
        this.age = age;
    }

    private int maxAge() {
        List<Integer> ages = age.getPossibleValues();
        return ages.get(ages.size() - 1);
    }

    /** getStateForAge */
    public BlockState m_52289_(int value) {
        return m_49966_().m_61124_(age, value);
    }

    /** isMaxAge */
    public boolean m_52307_(BlockState state) {
        return state.m_61143_(age) >= maxAge();
    }
}

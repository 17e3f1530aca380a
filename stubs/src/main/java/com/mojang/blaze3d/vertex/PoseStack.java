// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack: records push/pop/translate/scale, no matrix maths.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoseStack {

    /** One recorded operation: kind is "push", "pop", "translate" or "scale" (push/pop have zeros). */
    public record Op(String kind, float x, float y, float z) {}

    private final List<Op> ops = new ArrayList<>();
    private int depth;

    public void m_85836_() {
        depth++;
        ops.add(new Op("push", 0, 0, 0));
    }

    public void m_85849_() {
        if (depth == 0) {
            throw new IllegalStateException("PoseStack popped more often than pushed");
        }
        depth--;
        ops.add(new Op("pop", 0, 0, 0));
    }

    public void m_252880_(float x, float y, float z) {
        ops.add(new Op("translate", x, y, z));
    }

    public void m_85841_(float x, float y, float z) {
        ops.add(new Op("scale", x, y, z));
    }

    // --- host-internal ---

    /** Pushes not yet popped; 0 when balanced. */
    public int depth() {
        return depth;
    }

    /** Every operation in order. */
    public List<Op> ops() {
        return Collections.unmodifiableList(ops);
    }
}

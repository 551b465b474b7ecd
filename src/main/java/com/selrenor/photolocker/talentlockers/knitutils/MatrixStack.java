/*
 * Keeps transform state in the android.opengl.Matrix column-major layout. A model matrix starts as
 * identity, is changed in place by translate and rotate, and is saved and restored with push and
 * pop. Separate view and projection matrices are set by setLookAt and setFrustum.
 */
package com.selrenor.photolocker.talentlockers.knitutils;

import android.opengl.Matrix;

import java.util.Arrays;
import java.util.Stack;

public class MatrixStack {
    private float[] viewMatrix = new float[16];
    private float[] projectionMatrix = new float[16];
    private float[] currentMatrix = new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    private Stack<float[]> matrixStack = new Stack<>();

    public void setFrustum(float left, float right, float bottom, float top,
                           float near, float far) {
        Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, near, far);
    }

    /**
     * Returns projection × view × model in a new array. Call setLookAt and setFrustum first,
     * because the view and projection arrays start zero-filled and would make the product all
     * zeros.
     */
    public float[] getMvpMatrix() {
        float[] p = new float[16];
        float[] vm = new float[16];
        Matrix.multiplyMM(vm, 0, viewMatrix, 0, currentMatrix, 0);
        Matrix.multiplyMM(p, 0, projectionMatrix, 0, vm, 0);
        return p;
    }

    /**
     * pop on an empty stack throws EmptyStackException, so each pop needs an earlier matching
     * push.
     */
    public void pop() {
        currentMatrix = matrixStack.pop();
    }

    public void push() {
        // Saves a copy, so later in-place translate or rotate calls cannot alter the saved state.
        matrixStack.push(Arrays.copyOf(currentMatrix, 16));
    }

    public void rotate(float angle, float x, float y, float z) {
        Matrix.rotateM(currentMatrix, 0, angle, x, y, z);
    }

    public void setLookAt(float eyeX, float eyeY, float eyeZ,
                          float centerX, float centerY, float centerZ,
                          float upX, float upY, float upZ) {
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    public void translate(float x, float y, float z) {
        Matrix.translateM(currentMatrix, 0, x, y, z);
    }
}

// Stand-in for thoughtbot expandablerecyclerview's list position (obfuscated b_2 in the app), which is not served:
// a = group index, b = child index in the group, or -1 for the group's own row.
package com.thoughtbot.expandablerecyclerview.models;

public class b_2 {
    public int a;
    public int b;

    public b_2(int group, int child) {
        this.a = group;
        this.b = child;
    }
}

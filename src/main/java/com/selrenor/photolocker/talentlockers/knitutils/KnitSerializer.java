/*
 * Turns lock input into strings for comparison and storage. Digit paths become values joined by
 * "-", pattern cells become row,column pairs joined by "-", and decodeMotifs reverses the pattern
 * form. A null or empty list encodes to an empty string in both encoders.
 */
package com.selrenor.photolocker.talentlockers.knitutils;

import android.text.TextUtils;

import com.selrenor.photolocker.controlview.windowknit.WidgetKnitMotifs;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述  : 将 取得的数据 序列化一下
 */

public class KnitSerializer {

    private static final String STEP_SEPARATOR = "-";
    private static final String PAIR_SEPARATOR = ",";

    public static String encodePath(List<Integer> path) {
        StringBuilder pathStr = new StringBuilder();
        if (path == null || path.size() == 0) {
            return "";
        }
        for (int i = 0; i < path.size(); i++) {
            // Example: [1, 2, 3, 4] encodes to "1-2-3-4", with no separator after the last entry.
            pathStr.append(path.get(i));
            if (i != path.size() - 1) {
                pathStr.append(STEP_SEPARATOR);
            }
        }
        return pathStr.toString();
    }

    public static String encodeMotifs(List<WidgetKnitMotifs.Motif> motifs) {
        if (motifs == null) {
            return "";
        }

        StringBuilder motifsStr = new StringBuilder();
        int len = motifs.size();
        for (int i = 0; i < len; i++) {
            WidgetKnitMotifs.Motif motif = motifs.get(i);
            // Row is written before column, and decodeMotifs reads them back in that order, so
            // cells (0,1),(2,2) give "0,1-2,2" and decode to the same cells.
            motifsStr.append(motif.getRow());
            motifsStr.append(PAIR_SEPARATOR);
            motifsStr.append(motif.getColumn());
            if (i != len - 1) {
                motifsStr.append(STEP_SEPARATOR);
            }
        }
        return motifsStr.toString();
    }

    public static List<WidgetKnitMotifs.Motif> decodeMotifs(String motifsStr) {

        List<WidgetKnitMotifs.Motif> motifs = new ArrayList<>();

        if (TextUtils.isEmpty(motifsStr)) {
            return motifs;
        }

        String[] motifsSplit = motifsStr.split(STEP_SEPARATOR);
        if (motifsSplit.length == 0) {
            return motifs;
        }

        for (String motifStr : motifsSplit) {
            String[] motifPair = motifStr.split(PAIR_SEPARATOR);
            // A piece that does not split into exactly two parts is skipped, but a two-part piece
            // with a non-numeric part makes Integer.parseInt throw NumberFormatException.
            if (motifPair.length == 2) {
                int row = Integer.parseInt(motifPair[0]);
                int column = Integer.parseInt(motifPair[1]);
                motifs.add(WidgetKnitMotifs.Motif.of(row, column));
            }
        }

        return motifs;
    }
}

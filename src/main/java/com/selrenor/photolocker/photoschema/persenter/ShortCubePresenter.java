package com.selrenor.photolocker.photoschema.persenter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.shortcube.ShortCube;
import com.selrenor.photolocker.shortcube.ShortCubeFuBean;
import com.selrenor.photolocker.shortcube.ShortCubeProcessMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ui.contract.ShortCutContract;

/**
 * The box grouped by app, newest first. A closed group shows only its head; an open one lists its
 * notifications. Every change of the box reloads the groups and tells the view.
 */
public class ShortCubePresenter extends BasePresenter<ShortCutContract.ShortCutView> implements ShortCutContract.ShortCutPresenter {

    private final int mode;
    private final List<ShortCubeFuBean> groups = new ArrayList<>();
    /**
     * Heads are kept per app so the icon, name and open state survive reloads.
     */
    private final Map<String, ShortCubeFuBean> heads = new HashMap<>();
    private final Map<String, List<ShortCube>> cells = new HashMap<>();
    private int dataSize;

    public ShortCubePresenter(int mode) {
        this.mode = mode;
        reload();
    }

    private void reload() {
        List<ShortCube> cubes = ShortCubeProcessMethod.getOutSide();
        // Newest first; of two posted at the same time, the later arrival.
        Collections.reverse(cubes);
        Collections.sort(cubes, (a, b) -> Long.compare(b.time, a.time));
        Map<String, List<ShortCube>> byPkg = new LinkedHashMap<>();
        for (ShortCube cube : cubes) {
            List<ShortCube> list = byPkg.get(cube.pkg);
            if (list == null) {
                list = new ArrayList<>();
                byPkg.put(cube.pkg, list);
            }
            list.add(cube);
        }
        groups.clear();
        cells.clear();
        for (Map.Entry<String, List<ShortCube>> entry : byPkg.entrySet()) {
            ShortCubeFuBean group = heads.get(entry.getKey());
            if (group == null) {
                group = newHead(entry.getKey());
                heads.put(entry.getKey(), group);
            }
            group.time = entry.getValue().get(0).time;
            group.msgNum = String.valueOf(entry.getValue().size());
            cells.put(entry.getKey(), entry.getValue());
            showCells(group);
            groups.add(group);
        }
        dataSize = cubes.size();
    }

    private void showCells(ShortCubeFuBean group) {
        List<ShortCube> list = cells.get(group.pkg);
        group.itemCells = group.expand && list != null ? list : new ArrayList<>();
    }

    private ShortCubeFuBean newHead(String pkg) {
        ShortCubeFuBean group = new ShortCubeFuBean();
        group.pkg = pkg;
        group.appName = pkg;
        PackageManager pm = AppContextHolder.getContext().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            group.appName = info.loadLabel(pm).toString();
            group.icon = toBitmap(info.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return group;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public List<ShortCubeFuBean> getGroups() {
        return groups;
    }

    @Override
    public int getDataSize() {
        return dataSize;
    }

    public void clearGroups() {
        groups.clear();
        cells.clear();
        dataSize = 0;
    }

    @Override
    public ShortCube getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).itemCells.get(childPosition);
    }

    @Override
    public ShortCubeFuBean getGroup(int position) {
        return position >= 0 && position < groups.size() ? groups.get(position) : null;
    }

    /**
     * Applies the group's open state to the rows it shows.
     */
    @Override
    public void updateItem(ShortCubeFuBean group) {
        showCells(group);
    }

    @Override
    public void markSeen(int position) {
        reload();
        if (getRootWidget() != null) {
            getRootWidget().onCubeChanged(position);
        }
    }

    @Override
    public void whenDeliver(ShortCube shortCube, int location) {
        reload();
        if (getRootWidget() != null) {
            getRootWidget().onCubeAdded(location);
        }
    }

    @Override
    public void whenMakeNoSee(ShortCube shortCube, int location) {
        reload();
        if (getRootWidget() != null) {
            getRootWidget().onCubeRemoved(location);
        }
    }

    @Override
    public void whenModified(ShortCube shortCube, int location) {
        reload();
        if (getRootWidget() != null) {
            getRootWidget().onCubeChanged(location);
        }
    }

    @Override
    public void whenNull() {
        reload();
        if (getRootWidget() != null) {
            getRootWidget().onCubesCleared();
        }
    }
}

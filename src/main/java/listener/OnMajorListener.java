/*
 * Callback that receives a selected PlMajorBean through onMajorSelected.
 */
package listener;

import com.selrenor.photolocker.recyclerlist.bean.PlMajorBean;

public interface OnMajorListener {
    void onMajorSelected(PlMajorBean majorBean);
}

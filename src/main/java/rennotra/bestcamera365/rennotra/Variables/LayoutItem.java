/*
 * Describes one node in a tree of layout cells: its layout params, orientation, linear-layout and
 * border flags, margin and child nodes. A node with no sub items counts as a leaf, and every new
 * node starts that way with an empty list.
 */
package rennotra.bestcamera365.rennotra.Variables;

import android.view.ViewGroup;

import java.util.ArrayList;

public class LayoutItem {
    private boolean _isHorizontal;
    private boolean _isLinearLayout;
    private boolean _isBorder = false;

    /**
     * Defaults to 5 unless the three-argument constructor or set_marginInPixels replaces it.
     */
    private int _marginInPixels = 5;
    private ViewGroup.LayoutParams _layoutParams;
    private int _borderStyle;

    private ArrayList<LayoutItem> _subItems;

    public LayoutItem(ViewGroup.LayoutParams layoutParams, boolean ishorizontal){
        this._layoutParams = layoutParams;
        this._isHorizontal = ishorizontal;
        this._isLinearLayout = false;

        _subItems = new ArrayList<>();
    }

    public LayoutItem(ViewGroup.LayoutParams layoutParams, boolean ishorizontal, int margin){
        this(layoutParams, ishorizontal);
        this._marginInPixels = margin;
    }

    public ViewGroup.LayoutParams get_layoutParams() {
        return _layoutParams;
    }

    public boolean is_isHorizontal(){
        return this._isHorizontal;
    }

    public boolean is_isLinearLayout(){
        return this._isLinearLayout;
    }

    /**
     * True for a leaf; a null list, which set_subItems allows, counts the same as an empty one.
     */
    public boolean is_Child(){
        return this._subItems == null || this._subItems.size() == 0;
    }

    public boolean is_border(){
        return this._isBorder;
    }

    /**
     * Returns the live list, so adding to it changes this node's children directly.
     */
    public ArrayList<LayoutItem> get_subItems(){
        return this._subItems;
    }

    public void set_isHorizontal(boolean _isHorizontal) {
        this._isHorizontal = _isHorizontal;
    }

    public void set_isLinearLayout(boolean _isLinearLayout) {
        this._isLinearLayout = _isLinearLayout;
    }

    public void set_isBorder(boolean isBorder){
        this._isBorder = isBorder;
    }

    public void set_marginInPixels(int pixels){ this._marginInPixels = pixels; }

    public void set_subItems(ArrayList<LayoutItem> _subItems) {
        this._subItems = _subItems;
    }
}

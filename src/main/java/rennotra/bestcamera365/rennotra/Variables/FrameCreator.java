/*
 * Builds a tree of LayoutItem objects that describes a photo collage frame for a frame index from
 * 1 to 70, where the index range sets how many photo cells the frame holds: 1, 2–22, 23–36, 37–55,
 * 56–64 and 65–70 give one to six cells. createFrame resets the shared fields result and subList
 * and hands the index to one frameFor method. That method fills subList with top-level items and
 * sets the root's orientation, and for indexes 15–22 switches the root to a relative layout;
 * createFrame then attaches subList to the root. createFrameWithPhotoNum maps a photo count to its
 * index range and picks one index at random. Splits are LinearLayout weights with the split
 * dimension set to 0, while overlapping two-photo frames use RelativeLayout rules sized from
 * SIZE_MAXIMUM_WIDTH and SIZE_MAXIMUM_HEIGHT.
 */
package rennotra.bestcamera365.rennotra.Variables;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Random;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.ALIGN_PARENT_TOP;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static android.widget.RelativeLayout.CENTER_VERTICAL;
import static rennotra.bestcamera365.rennotra.Variables.Variables.SIZE_MAXIMUM_HEIGHT;
import static rennotra.bestcamera365.rennotra.Variables.Variables.SIZE_MAXIMUM_WIDTH;
import static rennotra.bestcamera365.rennotra.Variables.Variables.convertToDp;

/**
 * Keeps the frame under construction in fields, so each createFrame call replaces them and the
 * frameFor methods only work on what createFrame has just set up.
 */
public class FrameCreator {
    /**
     * Top-level children of the root. The frameFor methods append to it, and createFrame attaches
     * it to the root once they return.
     */
    private ArrayList<LayoutItem> subList;
    private ViewGroup.LayoutParams params_root;// the parent layout that contain every element
    /**
     * Root item of the frame being built. The frameFor methods set its orientation through
     * set_isHorizontal and read it back to orient the nested items.
     */
    private LayoutItem result = null;

    /**
        this function returns the frame for the chosen frame type
        @return the frame layout item
     */
    public LayoutItem createFrame(int index) {
        // New objects on each call, so a frame returned earlier keeps its own root and list and is
        // not changed by the next call.
        subList = new ArrayList<>();
        params_root = new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        result = new LayoutItem(params_root, false);
        result.set_isLinearLayout(true);// it must be

        // Index 0 or below also passes the index <= 22 test and takes the two-photo branch. An
        // index above 70 matches no branch, so the root is returned with an empty sub list.
        if (index == 1) {
            frameForOne(index);
        } else if(index <= 22) {
            frameForTwo(index);
        } else if (index <=36){
            frameForThree(index);
        } else if(index <=55) {
            frameForFour(index);
        } else if(index <=64) {
            frameForFive(index);
        } else if(index <=70){
            frameForSix(index);
        }

        // Must come after the frameFor call, which is what fills subList.
        result.set_subItems(subList);// set the sub layouts as the subItems of root layout
        return result;
    }


    /**
     * Returns a random frame whose cell count equals numOfPhoto, drawn from the same index ranges
     * that createFrame dispatches on.
     */
    public LayoutItem createFrameWithPhotoNum(int numOfPhoto) {
        LayoutItem item;
        if(numOfPhoto == 1) {
            item = createFrame(1);
        }
        else {
            int min = 1,max = 1, r = 1;
            // A new Random is made on each call, so no state is shared between calls.
            Random rand = new Random();
            if(numOfPhoto == 2) {
                min = 2;
                max = 22;
            }
            if(numOfPhoto == 3) {
                min = 23;
                max = 36;
            }
            if(numOfPhoto == 4) {
                min = 37;
                max = 55;
            }
            if(numOfPhoto == 5) {
                min = 56;
                max = 64;
            }
            if(numOfPhoto == 6) {
                min = 65;
                max = 70;
            }
            // Any index from min to max, both included. For numOfPhoto outside 1..6, min and max
            // both stay 1, so frame 1 is built.
            r = rand.nextInt(max-min+1)+min;
            // Worked example: numOfPhoto 3 gives min 23 and max 36, so nextInt(14) returns 0 to 13
            // and r falls in 23 to 36.
            item = createFrame(r);
        }
        return item;
    }


    /**
     * Adds no sub layouts, so frame 1 is the root with an empty sub list.
     */
    private void frameForOne(int index) {
    }

    /**
     * Always adds exactly two items to subList, sub1 first and sub2 second. Indexes 2–14 split the
     * root with LinearLayout weights, and indexes 15–22 overlay sub2 on a full-size sub1 inside a
     * relative root.
     */
    private void frameForTwo(int index) {
        // Every branch for indexes 2 to 22 assigns both, so neither reaches the LayoutItem
        // constructors as null.
        ViewGroup.LayoutParams params_sub1 = null, params_sub2 = null;// sub-layout type
        // Indexes 2–4 are side by side and 5–6 are stacked, each sub layout taking half.
        if(index <= 6) {
            // Use LinearLayout since the stretching magnitude of two layouts is equal
            params_sub1 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,0.5f);
            params_sub2 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,0.5f);

            if(index <= 4) {// horizontal direction
                // With width 0, LinearLayout hands out the whole width by weight, so 0.5 and 0.5
                // give each photo half.
                params_sub1.width = 0;
                params_sub2.width = 0;
                result.set_isHorizontal(true);
            } else {// vertical direction
                params_sub1.height = 0;
                params_sub2.height = 0;
                result.set_isHorizontal(false);
            }
        }
        else if(index <= 14) {
            // Use LinearLayout since widthRatio(heightRatio) = sub1/sub2
            params_sub1 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,0.6f);
            params_sub2 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,0.4f);

            // Indexes 7–10 are side by side and 11–14 are stacked. Weights 0.6 and 0.4 split the
            // space 60% to 40%.
            if(index <= 10) {// horizontal
                params_sub1.width = 0;
                params_sub2.width = 0;
                result.set_isHorizontal(true);
                // Swapping the params puts the 0.4 share first: for index 9 the left photo gets
                // 40% of the width and the right one 60%.
                if(index == 9 || index == 10) {
                    ViewGroup.LayoutParams temp = params_sub1;
                    params_sub1 = params_sub2;
                    params_sub2 = temp;
                }
            } else {// vertical
                params_sub1.height = 0;
                params_sub2.height = 0;
                result.set_isHorizontal(false);
                // Same swap for the stacked case, so for indexes 13 and 14 the top photo gets 40%
                // of the height.
                if(index == 13 || index == 14) {
                    ViewGroup.LayoutParams temp = params_sub1;
                    params_sub1 = params_sub2;
                    params_sub2 = temp;
                }
            }
        } else if(index <= 18) {// Use RelativeLayout since two photos cross over
            // The root stops being linear because sub2 overlaps sub1 instead of sharing space with
            // it.
            result.set_isLinearLayout(false);
            params_sub1 = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            // sub2 is a fixed half of the maximum size. For a SIZE_MAXIMUM_WIDTH of 1000,
            // (int)(.5f * 1000) is 500.
            params_sub2 = new RelativeLayout.LayoutParams(
                    (int)(.5f * SIZE_MAXIMUM_WIDTH),
                    (int)(.5f * SIZE_MAXIMUM_HEIGHT)
            );

            ((RelativeLayout.LayoutParams)params_sub1).addRule(ALIGN_PARENT_LEFT);// the first photo is always aligned to left
            // Each index pins sub2 to one corner: 15 top-left, 16 top-right, 17 bottom-left, 18
            // bottom-right.
            if(index == 15) {
                ((RelativeLayout.LayoutParams)params_sub2).addRule(ALIGN_PARENT_TOP);
                ((RelativeLayout.LayoutParams)params_sub2).addRule(ALIGN_PARENT_LEFT);
            } else if(index == 16) {
                ((RelativeLayout.LayoutParams)params_sub2).addRule(ALIGN_PARENT_TOP);
                ((RelativeLayout.LayoutParams)params_sub2).addRule(ALIGN_PARENT_RIGHT);
            } else if(index == 17) {
                ((RelativeLayout.LayoutParams)params_sub2).addRule(ALIGN_PARENT_BOTTOM);
                ((RelativeLayout.LayoutParams)params_sub2).addRule(ALIGN_PARENT_LEFT);
            } else if(index == 18) {
                ((RelativeLayout.LayoutParams)params_sub2).addRule(ALIGN_PARENT_BOTTOM);
                ((RelativeLayout.LayoutParams)params_sub2).addRule(ALIGN_PARENT_RIGHT);
            }
        } else if(index <= 22) {
            // Indexes 19–22 place sub2 as a band over the full-size sub1, so the root is again a
            // relative layout.
            result.set_isLinearLayout(false);
            params_sub1 = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);

            ((RelativeLayout.LayoutParams)params_sub1).addRule(ALIGN_PARENT_LEFT);
            // 19 and 21 make a wide band, 90% of the maximum width and 40% of its height, centred
            // horizontally at the top (19) or the bottom (21).
            if(index == 19 || index == 21) {
                params_sub2 = new RelativeLayout.LayoutParams(
                        (int) (.9 * SIZE_MAXIMUM_WIDTH),
                        (int) (.4f * SIZE_MAXIMUM_HEIGHT));
                ((RelativeLayout.LayoutParams)params_sub2).addRule(CENTER_HORIZONTAL);
                if(index == 19) {
                    ((RelativeLayout.LayoutParams)params_sub2).addRule(ALIGN_PARENT_TOP);
                }
                if(index == 21) {
                    ((RelativeLayout.LayoutParams)params_sub2).addRule(ALIGN_PARENT_BOTTOM);
                }
            }
            else if(index == 20
                    || index == 22) {
                // 20 and 22 make a tall band, 40% of the maximum width and 90% of its height,
                // centred vertically at the left (20) or the right (22).
                params_sub2 = new RelativeLayout.LayoutParams(
                        (int) (.4f * SIZE_MAXIMUM_WIDTH),
                        (int) (.9f * SIZE_MAXIMUM_HEIGHT));
                ((RelativeLayout.LayoutParams)params_sub2).addRule(CENTER_VERTICAL);
                if(index == 20) {
                    ((RelativeLayout.LayoutParams)params_sub2).addRule(ALIGN_PARENT_LEFT);
                }
                if(index == 22) {
                    ((RelativeLayout.LayoutParams)params_sub2).addRule(ALIGN_PARENT_RIGHT);
                }
            }
        }

        LayoutItem sub_item1 = new LayoutItem(params_sub1, false);
        LayoutItem sub_item2 = new LayoutItem(params_sub2, false);
        // Indexes 2–6 set no margin. The weighted split for 7–14 gives both photos a 10 pixel
        // margin.
        if (index >= 7 && index <= 14){
            sub_item1.set_marginInPixels(10);
            sub_item2.set_marginInPixels(10);
        } else if (index >= 15 && index <= 22){
            // For the overlays, sub2 gets the larger 30 pixel margin and a border, while the
            // background photo sub1 gets 15.
            sub_item1.set_marginInPixels(15);
            sub_item2.set_marginInPixels(30);
            sub_item2.set_isBorder(true);
        }

        // The order matters for 15–22, where sub1 is the full background and sub2 is the smaller
        // overlaid photo.
        subList.add(sub_item1);
        subList.add(sub_item2);

    }

    private int getNewIndex(int index) {
        if (index == 1) return 1;
        if (index == 2) return 3;
        if (index == 3) return 5;
        if (index == 4) return 7;
        if (index == 5) return 9;
        if (index == 6) return 11;
        if (index == 7) return 13;
        return index + 7;
    }

    /**
     * Indexes 23–26 add three flat items to subList. Indexes 27–36 add two items, one of which
     * holds two more, giving three cells either way.
     */
    private void frameForThree(int index) {
        if(index <= 26) {// three layouts with equal weights
            ViewGroup.LayoutParams params_sub1 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
            ViewGroup.LayoutParams params_sub2 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
            ViewGroup.LayoutParams params_sub3 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);

            // Only index 24 stacks the three items; 23, 25 and 26 place them side by side with
            // equal weights of 1.
            if(index == 24) {
                params_sub1.height = 0;
                params_sub2.height = 0;
                params_sub3.height = 0;
                result.set_isHorizontal(false);
            } else {
                params_sub1.width = 0;
                params_sub2.width = 0;
                params_sub3.width = 0;
                result.set_isHorizontal(true);
                if(index == 25) {// shorter layouts staggered by their top margins
                    // Index 25 shortens each column to 90% of the maximum height and shifts the
                    // second and third down by convertToDp(10) and convertToDp(20), giving a
                    // staggered row. Index 26 applies the same shifts at full height.
                    params_sub1.height = (int) (0.9f * SIZE_MAXIMUM_HEIGHT);
                    params_sub2.height = (int) (0.9f * SIZE_MAXIMUM_HEIGHT);
                    params_sub3.height = (int) (0.9f * SIZE_MAXIMUM_HEIGHT);
                    ((LinearLayout.LayoutParams)params_sub2).topMargin = convertToDp(10);
                    ((LinearLayout.LayoutParams)params_sub3).topMargin = convertToDp(20);
                }
                if(index == 26) {
                    ((LinearLayout.LayoutParams)params_sub2).topMargin = convertToDp(10);
                    ((LinearLayout.LayoutParams)params_sub3).topMargin = convertToDp(20);
                }
            }
            subList.add(new LayoutItem(params_sub1, false, 5));
            subList.add(new LayoutItem(params_sub2, false, 5));
            subList.add(new LayoutItem(params_sub3, false, 5));
        } else if(index <=36) {// two root layouts, one of them split into two sub-layouts
            // Both root items start at weight 1, an even split, until a branch below changes the
            // weights.
            ViewGroup.LayoutParams params_sub1 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
            ViewGroup.LayoutParams params_sub2 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);// root
            LinearLayout.LayoutParams params_sub11 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
            LinearLayout.LayoutParams params_sub12 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);// sub-layout
            // Holds the two children of whichever root item is split; it is given to exactly one
            // of item1 and item2.
            ArrayList<LayoutItem> tempsub = new ArrayList<>();

            // Indexes 27–28 put the root items side by side and stack the children; 29–30 do the
            // reverse.
            if(index <= 28) {// root aligned along horizontal, sub-layouts along vertical
                params_sub1.width = 0;
                params_sub2.width = 0;
                params_sub11.height = 0;
                params_sub12.height = 0;
                result.set_isHorizontal(true);
            } else if(index <=30) {// root aligned along vertical, sub-layouts along horizontal
                params_sub1.height = 0;
                params_sub2.height = 0;
                params_sub11.width = 0;
                params_sub12.width = 0;
                result.set_isHorizontal(false);
            } else if(index <=32) {// root aligned along horizontal with unequal weights
                ((LinearLayout.LayoutParams)params_sub1).weight = 0.6f;
                ((LinearLayout.LayoutParams)params_sub2).weight = 0.4f;
                // Index 31 gives the first column 60% and the second 40%; index 32 swaps this to
                // 40% and 60%.
                if(index == 32) {
                    ((LinearLayout.LayoutParams)params_sub1).weight = 0.4f;
                    ((LinearLayout.LayoutParams)params_sub2).weight = 0.6f;
                }
                params_sub1.width = 0;
                params_sub2.width = 0;
                params_sub11.height = 0;
                params_sub12.height = 0;
                result.set_isHorizontal(true);
            } else if(index == 33) {// sub-layouts with unequal weights
                // Index 33 keeps the root columns even and splits only the children, 60% and 40%.
                params_sub11.weight = 0.6f;
                params_sub12.weight = 0.4f;
                params_sub1.width = 0;
                params_sub2.width = 0;
                params_sub11.height = 0;
                params_sub12.height = 0;
                result.set_isHorizontal(true);
            } else if(index <= 35) {// root and sub-layouts with unequal weights, root along horizontal
                ((LinearLayout.LayoutParams)params_sub1).weight = 0.6f;
                ((LinearLayout.LayoutParams)params_sub2).weight = 0.4f;
                params_sub11.weight = 0.6f;
                params_sub12.weight = 0.4f;
                // Index 34 gives the first root item and the first child 60%; index 35 turns both
                // splits to 40% and 60%.
                if(index == 35) {
                    ((LinearLayout.LayoutParams)params_sub1).weight = 0.4f;
                    ((LinearLayout.LayoutParams)params_sub2).weight = 0.6f;
                    params_sub11.weight = 0.4f;
                    params_sub12.weight = 0.6f;
                }
                params_sub1.width = 0;
                params_sub2.width = 0;
                params_sub11.height = 0;
                params_sub12.height = 0;
                result.set_isHorizontal(true);
            } else if(index == 36) {// root and sub-layouts with unequal weights, root along vertical
                ((LinearLayout.LayoutParams)params_sub1).weight = 0.6f;
                ((LinearLayout.LayoutParams)params_sub2).weight = 0.4f;
                // Index 36 is the only one in this range with a stacked root; it weights both the
                // root items and the children 60% to 40%.
                params_sub1.height = 0;
                params_sub2.height = 0;
                params_sub11.weight = 0.6f;
                params_sub12.weight = 0.4f;
                params_sub11.width = 0;
                params_sub12.width = 0;
                result.set_isHorizontal(false);
            }

            // The second argument is the opposite of the root's flag, which matches the children's
            // zero dimension: for index 27 the root is horizontal, the children have height 0 and
            // the flag passed is false.
            LayoutItem item1 = new LayoutItem(params_sub1,!result.is_isHorizontal());
            LayoutItem item2 = new LayoutItem(params_sub2,!result.is_isHorizontal());
            tempsub.add(new LayoutItem(params_sub11, false));
            tempsub.add(new LayoutItem(params_sub12, false));
            // Indexes 27, 30, 32 and 35 split the first root item. The rest (28, 29, 31, 33, 34
            // and 36) split the second.
            if(index == 27
                    || index == 30
                    || index == 32
                    || index == 35) {
                item1.set_subItems(tempsub);
                item1.set_isLinearLayout(true);
            } else {
                item2.set_subItems(tempsub);
                item2.set_isLinearLayout(true);
            }
            // Only the two root items get the 5 pixel margin; the children in tempsub get none.
            item1.set_marginInPixels(5);
            item2.set_marginInPixels(5);
            subList.add(item1);
            subList.add(item2);
        }
    }

    /**
     * Fills subList with two to four top items that add up to four cells. Indexes 37–38 use four
     * flat items, 44 uses three rows with the middle row split, and the rest use two items whose
     * children hold two or three cells.
     */
    private void frameForFour(int index) {
        LinearLayout.LayoutParams params_sub1 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub2 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub3 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub4 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub11 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub12 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub13 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub14 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);

        // Children for item1 and item2. They may be set to null below, which leaves that item as a
        // single cell.
        ArrayList<LayoutItem> subitem1 = new ArrayList<>();
        ArrayList<LayoutItem> subitem2 = new ArrayList<>();
        // Created only for indexes 37, 38 and 44, the frames with more than two top items.
        LayoutItem item3 = null;
        LayoutItem item4 = null;

        // four layouts all aligned along horizontal
        if(index == 37) {
            // Index 37 has four equal columns; index 38 has four equal rows.
            params_sub4.width = 0;
            params_sub3.width = 0;
            params_sub2.width = 0;
            params_sub1.width = 0;
            result.set_isHorizontal(true);
        }
        // four layouts all aligned along vertical
        else if (index == 38) {
            params_sub4.height = 0;
            params_sub3.height = 0;
            params_sub2.height = 0;
            params_sub1.height = 0;
            result.set_isHorizontal(false);
        }
        // two rows, each with two layouts aligned along horizontal
        else if (index == 39){
            // Index 39 is a 2x2 grid: two equal rows, each holding two equal side-by-side cells.
            params_sub2.height = 0;
            params_sub1.height = 0;
            params_sub12.width = 0;
            params_sub11.width = 0;
            params_sub14.width = 0;
            params_sub13.width = 0;
            result.set_isHorizontal(false);
        } else if (index <=41){// root aligned along horizontal, sub layouts along vertical
            // Indexes 40–41 have two columns, one of which stacks three cells; sub14 is not used.
            params_sub2.width = 0;
            params_sub1.width = 0;
            params_sub13.height = 0;
            params_sub12.height = 0;
            params_sub11.height = 0;
            result.set_isHorizontal(true);
        } else if (index <=43){// root aligned along vertical, sub layouts along horizontal
            // Indexes 42–43 have two rows, one of which holds three side-by-side cells.
            params_sub2.height = 0;
            params_sub1.height = 0;
            params_sub13.width = 0;
            params_sub12.width = 0;
            params_sub11.width = 0;
            result.set_isHorizontal(false);
        } else if (index == 44){// three root layouts aligned along vertical
            // Index 44 stacks three rows; only the middle row holds children, sub13 and sub14 side
            // by side.
            params_sub3.height = 0;
            params_sub2.height = 0;
            params_sub1.height = 0;
            params_sub14.width = 0;
            params_sub13.width = 0;
            result.set_isHorizontal(false);
        } else if (index == 45){// big top row of two layouts, the right one split along vertical; one bottom layout
            // Weights 2 and 1 give the top row two thirds of the height. sub13 and sub14 are
            // stacked inside the top-right cell below.
            params_sub2.height = 0;
            params_sub1.height = 0;
            params_sub12.width = 0;
            params_sub11.width = 0;
            params_sub14.height = 0;
            params_sub13.height = 0;
            params_sub1.weight = 2.0f;
            params_sub2.weight = 1.0f;
            result.set_isHorizontal(false);
        } else if(index == 47
                || index == 49
                || index == 51) {// two rows of two layouts with unequal weights
            // Rows with uneven cells: the top row splits 2:1 and the bottom 1:2. Index 47 keeps
            // the rows even, 49 gives the top row two thirds and 51 the bottom row.
            params_sub2.height = 0;
            params_sub1.height = 0;
            params_sub12.width = 0;
            params_sub11.width = 0;
            params_sub14.width = 0;
            params_sub13.width = 0;
            result.set_isHorizontal(false);
            params_sub11.weight = 2;
            params_sub12.weight = 1;
            params_sub13.weight = 1;
            params_sub14.weight = 2;
            if(index == 49) {// bigger top row
                params_sub1.weight = 2.0f;
                params_sub2.weight = 1.0f;
            } else if (index == 51){
                params_sub1.weight = 1.0f;
                params_sub2.weight = 2.0f;
            }
        }else {// two columns of two layouts with unequal weights
            // Reached by 46, 48, 50 and 52–55, all of which are two columns. The default child
            // weights split the left column 1:2 and the right 2:1, and index 46 keeps the columns
            // even.
            params_sub2.width = 0;
            params_sub1.width = 0;
            params_sub12.height = 0;
            params_sub11.height = 0;
            params_sub14.height = 0;
            params_sub13.height = 0;
            result.set_isHorizontal(true);

            params_sub11.weight = 1.0f;
            params_sub12.weight = 2.0f;
            params_sub13.weight = 2.0f;
            params_sub14.weight = 1.0f;
            // Worked example for index 53: the left column takes 2/3 of the width and both columns
            // split their height 1:2, so each top cell is one third of its column.
            if(index == 48
                    || index == 53
                    || index == 54) {// bigger left column
                params_sub1.weight = 2.0f;
                params_sub2.weight = 1.0f;
                if(index == 53) {
                    params_sub13.weight = 1.0f;
                    params_sub14.weight = 2.0f;
                } else if (index == 54){
                    params_sub11.weight = 2.0f;
                    params_sub12.weight = 1.0f;
                }
            } else if(index == 50
                    || index == 52
                    || index == 55) {// bigger right column
                // Mirror of the block above with the right column at 2/3. Index 52 changes the
                // right column to 1:2 and 55 changes the left column to 2:1.
                params_sub1.weight = 1.0f;
                params_sub2.weight = 2.0f;
                if(index == 52) {
                    params_sub13.weight = 1.0f;
                    params_sub14.weight = 2.0f;
                } else if(index == 55) {
                    params_sub11.weight = 2.0f;
                    params_sub12.weight = 1.0f;
                }
            }
        }

        subitem1.clear();
        subitem2.clear();
        // Indexes 37 and 38 have no nested cells, so their lists stay empty rather than null.
        if(index > 38) {
            subitem1.add(new LayoutItem(params_sub11, false));
            subitem1.add(new LayoutItem(params_sub12, false));
            subitem2.add(new LayoutItem(params_sub13, false));
            subitem2.add(new LayoutItem(params_sub14, false));
        }
        // Top items take the opposite of the root's flag. Both are marked linear since most
        // indexes give them children.
        LayoutItem item1 = new LayoutItem(params_sub1,!result.is_isHorizontal());
        LayoutItem item2 = new LayoutItem(params_sub2,!result.is_isHorizontal());
        item1.set_isLinearLayout(true);
        item2.set_isLinearLayout(true);

        if(
                index == 37 || index == 38 ||index == 44) {
            item3 = new LayoutItem(params_sub3,!result.is_isHorizontal());
            if(index != 44) {
                item4 = new LayoutItem(params_sub4,!result.is_isHorizontal());
            }
        }
        if(index >=40
                && index <=44) {
            // Indexes 40 and 43 append sub13 to item1 for three cells and leave item2 with no
            // children.
            if(index == 40 || index == 43) {// three sub layouts first; one single layout second
                subitem1.add(new LayoutItem(params_sub13, false));
                subitem2 = null;
            } else if(index == 44) {
                // Index 44 leaves the top row single and keeps sub13 and sub14 in subitem2 for the
                // middle row.
                subitem1 = null;
            } else {// one single layout first; three sub layouts second
                // Indexes 41 and 42 rebuild the list so the second item holds three cells and the
                // first holds none.
                subitem1 = null;
                subitem2 = new ArrayList<>();
                subitem2.add(new LayoutItem(params_sub11, false));
                subitem2.add(new LayoutItem(params_sub12, false));
                subitem2.add(new LayoutItem(params_sub13, false));
            }
        } else if(index == 45
                ) {
            // the second top layout holds two more layouts; the bottom layout has none
            subitem2 = null;
            // The second cell of the top row, built from sub12, becomes a container that stacks
            // sub13 and sub14 (both height 0).
            ArrayList<LayoutItem> temp = new ArrayList<>();
            temp.add(new LayoutItem(params_sub13, false));
            temp.add(new LayoutItem(params_sub14, false));
            subitem1.get(1).set_isLinearLayout(true);
            subitem1.get(1).set_subItems(temp);
        }// others keep their sub layouts

        // Either argument may be null here, for the single-cell items of 40–45.
        item1.set_subItems(subitem1);
        item2.set_subItems(subitem2);
        // Items are added in the order item1, item2, item3, item4, which is their order along the
        // root's direction.
        subList.add(item1);
        subList.add(item2);
        if(item3 != null) {
            subList.add(item3);
        }
        if(item4 != null) {
            subList.add(item4);
        }
    }

    /**
     * Fills subList with two top items whose children add up to five cells. In 56–60 one inner
     * cell is split again, and in 61–64 one top item holds three cells and the other two.
     */
    private void frameForFive(int index) {
        LinearLayout.LayoutParams params_sub1 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub2 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub3 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub11 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub12 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub13 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub14 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub15 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub16 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);


        ArrayList<LayoutItem> subitem1 = new ArrayList<>();// left
        ArrayList<LayoutItem> subitem2 = new ArrayList<>();// right
        ArrayList<LayoutItem> subitem3 = new ArrayList<>();

        // Index 56 makes a top row weighted 2 over a single bottom row weighted 1; the top row's
        // two cells are each stacked in two (sub13–sub16).
        if(index == 56) {
            params_sub2.height = 0;
            params_sub1.height = 0;
            params_sub12.width = 0;
            params_sub11.width = 0;
            params_sub14.height = 0;
            params_sub13.height = 0;
            params_sub16.height = 0;
            params_sub15.height = 0;
            params_sub1.weight = 2.0f;
            params_sub2.weight = 1.0f;
            result.set_isHorizontal(false);
        } else if(index == 57
                || index == 59) {// root along horizontal, one sub layout split again along horizontal
            // Indexes 57 and 59 use two columns, each stacking two cells, with one of those cells
            // split side by side by sub15 and sub16.
            params_sub2.width = 0;
            params_sub1.width = 0;
            params_sub12.height = 0;
            params_sub11.height = 0;
            params_sub14.height = 0;
            params_sub13.height = 0;
            params_sub16.width = 0;
            params_sub15.width = 0;
            result.set_isHorizontal(true);

            // Index 57 gives the left column 2/3 of the width, and its lower cell 2/3 of that
            // column's height; sub15 and sub16 split the upper cell.
            if(index == 57) {// one big left
                params_sub1.weight = 2.0f;
                params_sub2.weight = 1.0f;
                params_sub11.weight = 1.0f;
                params_sub12.weight = 2.0f;
            } else {
                params_sub1.weight = 1.0f;
                params_sub2.weight = 2.0f;
                params_sub13.weight = 2.0f;
                params_sub14.weight = 1.0f;
            }
        } else if(index == 58
                || index == 60) {// root along vertical, one sub layout split again along vertical
            // Indexes 58 and 60 use two rows, each holding two side-by-side cells, with one cell
            // stacked in two by sub15 and sub16.
            params_sub2.height = 0;
            params_sub1.height = 0;
            params_sub12.width = 0;
            params_sub11.width = 0;
            params_sub14.width = 0;
            params_sub13.width = 0;
            params_sub16.height = 0;
            params_sub15.height = 0;
            result.set_isHorizontal(false);

            if(index == 58) {
                params_sub1.weight = 2.0f;
                params_sub2.weight = 1.0f;
                params_sub11.weight = 2.0f;
                params_sub12.weight = 1.0f;
            } else {
                params_sub1.weight = 1.0f;
                params_sub2.weight = 2.0f;
                params_sub13.weight = 1.0f;
                params_sub14.weight = 2.0f;
            }
        }
        else if(index == 61
                || index == 62
                || index == 63
                || index == 64) {// two layouts on one side, three on the other
            // Indexes 61–62 use two columns of stacked cells; 63–64 use two rows of side-by-side
            // cells. All weights stay 1.
            if(index == 61
                    || index == 62) {
                params_sub2.width = 0;
                params_sub1.width = 0;
                params_sub12.height = 0;
                params_sub11.height = 0;
                params_sub14.height = 0;
                params_sub13.height = 0;
                params_sub16.height = 0;
                params_sub15.height = 0;
                result.set_isHorizontal(true);
            } else {
                params_sub2.height = 0;
                params_sub1.height = 0;
                params_sub12.width = 0;
                params_sub11.width = 0;
                params_sub14.width = 0;
                params_sub13.width = 0;
                params_sub16.width = 0;
                params_sub15.width = 0;
                result.set_isHorizontal(false);
            }
        }

        // The flag alternates by depth: top items get the opposite of the root's flag and their
        // children get the root's own flag, matching the zero dimensions set above.
        LayoutItem item1 = new LayoutItem(params_sub1,!result.is_isHorizontal());
        LayoutItem item2 = new LayoutItem(params_sub2,!result.is_isHorizontal());
        subitem1.add(new LayoutItem(params_sub11, result.is_isHorizontal()));
        subitem1.add(new LayoutItem(params_sub12, result.is_isHorizontal()));
        subitem2.add(new LayoutItem(params_sub13, result.is_isHorizontal()));
        subitem2.add(new LayoutItem(params_sub14, result.is_isHorizontal()));
        subitem3.add(new LayoutItem(params_sub15, result.is_isHorizontal()));
        subitem3.add(new LayoutItem(params_sub16, result.is_isHorizontal()));

        // Index 56 gives both top-row cells children and leaves item2 as the single bottom cell,
        // with no children and no linear flag.
        if(index == 56) {
            subitem1.get(0).set_subItems(subitem2);
            subitem1.get(1).set_subItems(subitem3);
            subitem1.get(0).set_isLinearLayout(true);
            subitem1.get(1).set_isLinearLayout(true);
            item1.set_subItems(subitem1);
            item1.set_isLinearLayout(true);
        } else {
            item1.set_isLinearLayout(true);
            item2.set_isLinearLayout(true);
            // The index picks which inner cell holds sub15 and sub16: 57 the first left cell, 58
            // the second top cell, 59 the second right cell, 60 the first bottom cell.
            if(index == 57) {
                subitem1.get(0).set_subItems(subitem3);
                subitem1.get(0).set_isLinearLayout(true);
            } else if(index == 58) {
                subitem1.get(1).set_subItems(subitem3);
                subitem1.get(1).set_isLinearLayout(true);
            } else if(index == 59) {
                subitem2.get(1).set_subItems(subitem3);
                subitem2.get(1).set_isLinearLayout(true);
            } else if(index == 60) {
                subitem2.get(0).set_subItems(subitem3);
                subitem2.get(0).set_isLinearLayout(true);
            } else if(index == 61
                    || index == 63) {
                // Indexes 61 and 63 give the second item a third cell. Indexes 62 and 64 give it
                // to the first item instead.
                subitem2.add(new LayoutItem(params_sub15, false));
            } else if(index == 62
                    || index == 64) {
                subitem1.add(new LayoutItem(params_sub15, false));
            }
            item1.set_subItems(subitem1);
            item2.set_subItems(subitem2);
        }
        subList.add(item1);
        subList.add(item2);
    }

    /**
     * Fills subList with two top items whose children add up to six cells. In 65–68 one column
     * stacks three cells and the other stacks two with one cell split in two; in 69–70 each top
     * item holds three cells.
     */
    private void frameForSix(int index) {
        LinearLayout.LayoutParams params_sub1 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub2 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub3 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub11 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub12 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub13 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub14 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub15 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub16 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);
        LinearLayout.LayoutParams params_sub17 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT,1.f);


        ArrayList<LayoutItem> subitem1 = new ArrayList<>();// left
        ArrayList<LayoutItem> subitem2 = new ArrayList<>();// right
        ArrayList<LayoutItem> subitem3 = new ArrayList<>();

        if(index <= 66) {// split column on the left, column of three on the right
            params_sub2.width = 0;
            params_sub1.width = 0;
            params_sub12.height = 0;
            params_sub11.height = 0;
            params_sub14.width = 0;
            params_sub13.width = 0;
            params_sub17.height = 0;
            params_sub16.height = 0;
            params_sub15.height = 0;
            result.set_isHorizontal(true);

            // Index 65 gives the split column 2/3 of the width and its upper cell 1/3 of the
            // height; sub13 and sub14 split that upper cell side by side.
            if(index == 65) {// one big left
                params_sub1.weight = 2.0f;
                params_sub2.weight = 1.0f;
                params_sub11.weight = 1.0f;
                params_sub12.weight = 2.0f;
            } else {
                // Index 66 flips the inner weights to 2:1, and sub13 and sub14 split the lower
                // cell instead.
                params_sub1.weight = 2.0f;
                params_sub2.weight = 1.0f;
                params_sub11.weight = 2.0f;
                params_sub12.weight = 1.0f;
            }
        } else if(index <= 68) {// column of three on the left, split column on the right
            params_sub2.width = 0;
            params_sub1.width = 0;
            params_sub12.height = 0;
            params_sub11.height = 0;
            params_sub14.width = 0;
            params_sub13.width = 0;
            params_sub17.height = 0;
            params_sub16.height = 0;
            params_sub15.height = 0;
            result.set_isHorizontal(true);

            // Indexes 67–68 give the wider right column to the split cells and the narrow left
            // column to the three stacked cells.
            if(index == 67) {
                params_sub1.weight = 1.0f;
                params_sub2.weight = 2.0f;
                params_sub11.weight = 2.0f;
                params_sub12.weight = 1.0f;
            } else {
                params_sub1.weight = 1.0f;
                params_sub2.weight = 2.0f;
                params_sub11.weight = 1.0f;
                params_sub12.weight = 2.0f;
            }
        }
        else if(index == 69) {
            // Index 69 uses two columns and index 70 two rows, each filled with three cells below.
            params_sub2.width = 0;
            params_sub1.width = 0;
            params_sub12.height = 0;
            params_sub11.height = 0;
            params_sub14.height = 0;
            params_sub13.height = 0;
            params_sub16.height = 0;
            params_sub15.height = 0;
            result.set_isHorizontal(true);
        } else if(index == 70) {
            params_sub2.height = 0;
            params_sub1.height = 0;
            params_sub12.width = 0;
            params_sub11.width = 0;
            params_sub14.width = 0;
            params_sub13.width = 0;
            params_sub16.width = 0;
            params_sub15.width = 0;
            result.set_isHorizontal(false);
        }



        // Same flag rule as in frameForFive: top items get the opposite of the root's flag, and
        // their children get the root's flag.
        LayoutItem item1 = new LayoutItem(params_sub1,!result.is_isHorizontal());
        LayoutItem item2 = new LayoutItem(params_sub2,!result.is_isHorizontal());
        subitem1.add(new LayoutItem(params_sub11, result.is_isHorizontal()));
        subitem1.add(new LayoutItem(params_sub12, result.is_isHorizontal()));
        subitem2.add(new LayoutItem(params_sub13, result.is_isHorizontal()));
        subitem2.add(new LayoutItem(params_sub14, result.is_isHorizontal()));
        subitem3.add(new LayoutItem(params_sub15, result.is_isHorizontal()));
        subitem3.add(new LayoutItem(params_sub16, result.is_isHorizontal()));
        subitem3.add(new LayoutItem(params_sub17, result.is_isHorizontal()));

        item1.set_isLinearLayout(true);
        item2.set_isLinearLayout(true);

        // For 65–68, subitem1 is the split column and subitem3 the stack of three. The indexes
        // differ in which cell is split and which top item gets each list.
        if(index == 65) {
            subitem1.get(0).set_subItems(subitem2);
            subitem1.get(0).set_isLinearLayout(true);
            item1.set_subItems(subitem1);
            item2.set_subItems(subitem3);
        }
        else if(index == 66) {
            subitem1.get(1).set_subItems(subitem2);
            subitem1.get(1).set_isLinearLayout(true);
            item1.set_subItems(subitem1);
            item2.set_subItems(subitem3);
        } else if(index == 67) {
            // Swapped from 65 and 66: the three-cell stack goes to item1 (left, weight 1) and the
            // split column to item2 (right, weight 2).
            subitem1.get(1).set_subItems(subitem2);
            subitem1.get(1).set_isLinearLayout(true);
            item1.set_subItems(subitem3);
            item2.set_subItems(subitem1);
        } else if(index == 68) {
            subitem1.get(0).set_subItems(subitem2);
            subitem1.get(0).set_isLinearLayout(true);
            item1.set_subItems(subitem3);
            item2.set_subItems(subitem1);
        } else if(index <= 70){

            // Each two-cell list gets a third cell, giving two equal groups of three; subitem3 is
            // built but not attached here.
            subitem2.add(new LayoutItem(params_sub15, false));
            subitem1.add(new LayoutItem(params_sub16, false));
            item1.set_subItems(subitem1);
            item2.set_subItems(subitem2);
        }
        subList.add(item1);
        subList.add(item2);
    }


}

package com.telrilor.library.commons.productdetails.productspec.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.telrilor.library.R;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecBean;
import com.telrilor.library.view.flow2.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A spec row: one value at a time, greyed values can't be picked, a second tap clears. */
@RunWith(RobolectricTestRunner.class)
public class TagViewHolderTest {

    private static SpecBean.ValuesBean value(String id, int canSelect, int isSelected) {
        SpecBean.ValuesBean v = new SpecBean.ValuesBean();
        v.id = id;
        v.valueName = "v" + id;
        v.canSelect = canSelect;
        v.isSelected = isSelected;
        return v;
    }

    @Test
    public void tapsMoveClearAndSkipTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View item = LayoutInflater.from(activity).inflate(R.layout.product_popwindow_type_tag, null);
        List<String> picks = new ArrayList<>();
        TagViewHolder holder = new TagViewHolder(item, activity,
                (isDefault, propertyId, v) -> picks.add(isDefault + ":" + propertyId + ":" + (v == null ? null : v.id)));

        SpecBean.RulePropertyListBean row = new SpecBean.RulePropertyListBean();
        row.id = "color";
        row.propertyAlias = "颜色";
        row.values = Arrays.asList(value("1", 1, 0), value("2", 1, 1), value("3", 0, 0));
        holder.bindViewHolder(row);
        assertEquals(Arrays.asList("true:color:2"), picks);

        TagFlowLayout tags = item.findViewById(R.id.id_tagflowlayout);
        assertTrue(tags.getChildAt(1).isSelected());
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        tags.getChildAt(0).performClick();
        assertEquals(Arrays.asList("true:color:2", "false:color:1", "false:color:null"), picks);
        assertTrue(tags.getSelectedList().isEmpty());
    }
}

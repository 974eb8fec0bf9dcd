package org.litepal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import he.chu.yang.entity.AccountModel;
import he.chu.yang.entity.LogModel;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the LitePal replacement that the bookkeeping and the cat log rest on. */
@RunWith(RobolectricTestRunner.class)
public class LitePalTest {

    private static AccountModel account(String type, String name) {
        AccountModel model = new AccountModel();
        model.setType(type);
        model.setName(name);
        model.save();
        return model;
    }

    @Test
    public void whereFilterTakesTheValueAsData() {
        account("猫粮", "鱼干");
        account("猫砂", "豆腐砂");
        account("x' OR '1'='1", "引号");
        List<AccountModel> food = LitePal.where("type=?", "猫粮").find(AccountModel.class);
        assertEquals(1, food.size());
        assertEquals("鱼干", food.get(0).getName());
        assertEquals("引号", LitePal.where("type=?", "x' OR '1'='1").find(AccountModel.class).get(0).getName());
        assertEquals(0, LitePal.where("type=?", "生活").find(AccountModel.class).size());
    }

    @Test
    public void updateAndDeleteTouchOnlyTheRowWithThatId() {
        LogModel first = new LogModel();
        first.setTitle("一");
        first.setDate(new Date(42_000L));
        first.save();
        LogModel second = new LogModel();
        second.setTitle("二");
        second.save();

        ContentValues values = new ContentValues();
        values.put("title", "改");
        values.putNull("img");
        assertEquals(1, LitePal.update(LogModel.class, values, first.getId()));
        List<LogModel> logs = LitePal.order("id desc").find(LogModel.class);
        assertEquals("二", logs.get(0).getTitle());
        assertEquals("改", logs.get(1).getTitle());
        assertEquals(new Date(42_000L), logs.get(1).getDate());
        assertNull(logs.get(1).getImg());

        assertEquals(1, LitePal.delete(LogModel.class, second.getId()));
        logs = LitePal.order("id desc").find(LogModel.class);
        assertEquals(1, logs.size());
        assertEquals(first.getId(), logs.get(0).getId());
    }
}

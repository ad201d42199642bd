/*
 * Calls each catalog model against the seeded rental server and checks the rows that come back
 * after the server filters, sorts by distance and pages. Expected ids, names and counts come from
 * the seed data, so changing that data means changing these numbers. Every call goes through
 * value, which fails on any error.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.model;

import static com.taltanix.daijia.consumer.szmayiclient.RentalServerTest.value;
import static org.junit.Assert.assertEquals;

import com.taltanix.daijia.consumer.szmayiclient.RentalServerTest;
import com.taltanix.daijia.consumer.szmayiclient.http.Page;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentRecord;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentScreen;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentStore;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.Rule;

import org.junit.Test;

import java.util.List;

/**
 * Cars, shops, settings, rules, screens and violation records from the rental server.
 */
public class CatalogModelTest extends RentalServerTest {

    @Test
    public void queryRentCarFiltersThenPages() throws Exception {
        CarModelImp model = new CarModelImp();
        // typeId 1 leaves car 3 out; rows 2 gives the first page of three
        Page<RentCar> first = value(model.queryRentCar(1L, null, null, null, null, null, 1, 2, null, 22.5, 114.0));
        // total counts every match before paging, while rows holds only the requested page.
        assertEquals(3, first.total);
        assertEquals(2, first.rows.size());
        assertEquals(1, first.rows.get(0).id);
        // With more filters, two cars match. Page 2 of size 1 starts at index (2-1)*1 = 1, which
        // gives the second match, the Corolla.
        Page<RentCar> second = value(model.queryRentCar(1L, null, null, 2L, null, 5L, 2, 1, 1L, null, null));
        assertEquals(2, second.total);
        assertEquals("丰田卡罗拉", second.rows.get(0).name);
    }

    @Test
    public void shopsNearestFirstInTheCity() throws Exception {
        // Shops in 深圳 are sorted by plain coordinate distance to 22.53, 113.94, so 南山店 comes first
        // of the two.
        Page<RentStore> shops = value(new StoreModel().queryStore("深圳", 22.53, 113.94));
        assertEquals(2, shops.total);
        assertEquals("南山店", shops.rows.get(0).name);
        // queryRentShop gives only the nearest shop. The city filter runs before sorting, so the
        // same point gives 天河店 when the city is 广州.
        assertEquals("福田店", value(new EModel().queryRentShop(22.55, 114.05, "深圳")).name);
        assertEquals("天河店", value(new EModel().queryRentShop(22.55, 114.05, "广州")).name);
    }

    @Test
    public void settingsRulesScreensAndRecords() throws Exception {
        // driverFee is read from the server's config object and must equal 200 exactly.
        assertEquals(200, value(new EModel().getRentSetting()).driverFee, 0);
        List<Rule> rules = value(new RuleModel().queryRules());
        assertEquals(2, rules.size());
        assertEquals("取车须知", rules.get(0).title);
        // The server returns the whole properties list unfiltered, so index 1 is the second seeded
        // property.
        List<RentProperty> properties = value(new ScreenModelImp().queryAllProperty());
        assertEquals("品牌", properties.get(1).name);
        List<RentScreen> screens = value(new ScreenModelImp().queryRentScreen(1));
        assertEquals(2, screens.size());
        assertEquals("商务车", screens.get(1).name);
        // Passenger 1001 has one record worth 3 points. An unknown passenger gets an empty list,
        // not an error.
        List<RentRecord> records = value(new RegulationsRecordsModel().queryRentRecords(1001));
        assertEquals(1, records.size());
        assertEquals(3, records.get(0).points);
        assertEquals(0, value(new RegulationsRecordsModel().queryRentRecords(7)).size());
    }
}

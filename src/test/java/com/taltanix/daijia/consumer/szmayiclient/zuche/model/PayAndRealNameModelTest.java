/*
 * Checks that the payment calls send payId and amount and read back the server's answers, and that
 * payment ends in an error while nothing is paid. It also checks that three photo uploads come
 * back in argument order with the URLs they are served under, and that real-name details stored by
 * RealNameModel are read back by CarModelImp.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.model;

import static com.taltanix.daijia.consumer.szmayiclient.RentalServerTest.run;
import static com.taltanix.daijia.consumer.szmayiclient.RentalServerTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltanix.daijia.consumer.szmayiclient.RentalServerTest;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.PhotoResult;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RealNameResult;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Payment requests, the unpaid stand-in, photo uploads and real-name details.
 */
public class PayAndRealNameModelTest extends RentalServerTest {

    @Test
    public void paymentRequestsAndUnpaidPrePay() throws Exception {
        JSONObject wx = value(new PayModel().wxPay(42, 12.5));
        // The server turns 12.5 into cents by rounding 12.5 * 100, giving 1250.
        assertEquals(1250, wx.getLong("totalFee"));
        assertEquals("wx42", wx.getString("prepayId"));
        // orderInfo echoes payId and the amount exactly as they were posted.
        assertEquals("out_trade_no=42&total_amount=12.5", value(new PayModel().alipay(42, 12.5)).orderInfo);
        List<Throwable> errors = run(new PayModel().payment(42, 12.5)).getOnErrorEvents();
        // prePay always fails on this server, so payment errors, and the server's message passes
        // through unchanged.
        assertEquals("unpaid: payment 42 was not paid", errors.get(0).getMessage());
    }

    @Test
    public void uploadsArriveInOrderThenRealNameIsStored() throws Exception {
        File[] files = new File[3];
        for (int i = 0; i < 3; i++) {
            // The server keys each photo as "/photos/", a counter that starts at 1, a dash and the
            // file name. The URL pattern therefore checks both the upload order and the file each
            // URL belongs to.
            files[i] = File.createTempFile("photo" + (i + 1) + "-", ".jpg");
            // Each file gets a different first byte, so the contents differ.
            Files.write(files[i].toPath(), new byte[]{(byte) i, 1, 2});
        }
        List<PhotoResult> photos = run(new RealNameModel().uploadFile(files[0], files[1], files[2])).getOnNextEvents();
        assertEquals(3, photos.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(photos.get(i).url, photos.get(i).url.matches("http://127.0.0.1:\\d+/photos/" + (i + 1) + "-photo" + (i + 1) + "-.*\\.jpg"));
        }
        // Before anything is stored for this phone, the answer is verified false.
        assertFalse(value(new CarModelImp().queryRealName("13800000000")).verified);
        value(new RealNameModel().realName("13800000000", "张三", "440300199001011234", "440300199001011234",
                photos.get(0).url, photos.get(1).url, photos.get(2).url));
        RealNameResult person = value(new CarModelImp().queryRealName("13800000000"));
        assertTrue(person.verified);
        assertEquals("张三", person.realname);
        // The third uploaded URL comes back as driverLicensePhoto, matching the position it was
        // passed in.
        assertEquals(photos.get(2).url, person.driverLicensePhoto);
    }
}

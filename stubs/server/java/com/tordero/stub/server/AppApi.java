/*
 * Stand-in backend (stubs/server): app-wide endpoints — config, update check and its APK,
 * HTTP-DNS answers, guide banners, placeholder images and uploaded images.
 */
package com.tordero.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class AppApi {

    static void register(StubServer s) {
        Store st = s.store;
        // flat object of config keys, values as strings
        s.route("app/getCmsConfig", c -> c.ok(st.config));
        s.route("app/checkVersion", c -> {
            String v = c.str("appVersion");
            int type = compare(v, st.version.getString("min")) < 0 ? 2 : compare(v, st.version.getString("latest")) < 0 ? 1 : 0;
            c.ok(Store.obj("resultType", type, "updateUrl", type == 0 ? "" : st.version.getString("apk"),
                    "describe", type == 0 ? "" : st.version.getString("describe")));
        });
        s.route("apk/*", c -> c.send(200, "application/vnd.android.package-archive", st.apk));
        // plain JSON, no envelope (HttpDnsResult)
        s.route("httpdns", c -> {
            if (c.str("host").isEmpty()) {
                c.status = 400;
                c.fail("host is required");
            } else {
                c.json(Store.obj("host", c.str("host"), "ips", Arrays.asList("127.0.0.1"), "ttl", 600));
            }
        });
        // guide pages after the splash: the banners meant for the session user's role
        s.route("api/getHotBanner", c -> {
            String role = st.role(c.userOrNull());
            JSONArray list = new JSONArray();
            for (int i = 0; i < st.guideBanners.size(); i++) {
                JSONObject b = st.guideBanners.getJSONObject(i);
                if (b.getJSONArray("roles").contains(role)) list.add(Store.obj("imageUrl", b.getString("imageUrl"), "linkUrl", b.getString("linkUrl")));
            }
            c.ok(Store.obj("banners", list));
        });
        // Any name under img/ answers a made-up PNG, never a stored picture.
        s.route("img/*", c -> c.send(200, "image/png", placeholder(c.rest, c.num("w", 0), c.num("h", 0))));
        s.route("uploads/*", c -> {
            byte[] b = st.uploads.get(c.rest);
            if (b == null) {
                c.status = 404;
                c.fail("no such upload");
            } else {
                c.send(200, st.uploadTypes.get(c.rest), b);
            }
        });
    }

    /** Compares dotted versions: "1.0.9" < "1.1.0"; an empty version is the oldest. */
    static int compare(String a, String b) {
        String[] x = a.isEmpty() ? new String[0] : a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A solid PNG, colour taken from the name; size from "_WxH" in the name or w/h, else 200x200. */
    static byte[] placeholder(String name, int w, int h) throws IOException {
        Matcher m = Pattern.compile("_(\\d+)x(\\d+)").matcher(name);
        if (m.find() && w <= 0) {
            w = Integer.parseInt(m.group(1));
            h = Integer.parseInt(m.group(2));
        }
        w = Math.min(w > 0 ? w : 200, 2000);
        h = Math.min(h > 0 ? h : w, 2000);
        int rgb = name.replaceAll("_\\d+x\\d+|\\..*$", "").hashCode() | 0x404040;
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        out.writeInt(data.length);
        byte[] t = type.getBytes(Call.LATIN1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}

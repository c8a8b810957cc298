/*
 * Publishing stores the decoded APK and its row; queries get the last matching row, else a code-0
 * reply.
 */
package com.bridatec.seller.backend;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;

/** App versions: the operator publishes one (with its APK file), the app asks for the latest of its type and phone type. */
class VersionApi {
    VersionApi(Backend backend) {
        Db db = backend.db;
        // {type, phoneType, name, version, isCompulsory, apk (the file, Base64)}
        backend.route(Backend.OPERATOR + "publish_version", r -> {
            JsonObject version = r.json.deepCopy();
            String path = "apk/seller-" + r.str("version") + ".apk";
            backend.files.put(path, Base64.getDecoder().decode(r.str("apk")));
            version.remove("apk");
            version.addProperty("url", backend.imageUrl() + path);
            return db.insert("versions", version);
        });
        backend.route("patch/v1/new_patch_v", r -> {
            List<JsonObject> versions = db.where("versions", v -> Db.same(v.get("type"), r.num("type"))
                    && Db.same(v.get("phoneType"), r.num("phoneType")));
            return versions.isEmpty() ? Backend.reply(0, "no version") : versions.get(versions.size() - 1);
        });
    }
}

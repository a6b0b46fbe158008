// Stand-in for the app's server: the static data (products, loans, config) it serves.
// Written for this project's tests and manual runs; loaded from backend-data.json on the class path.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Read-only data from backend-data.json; loans are generated from the file's templates. */
final class BackendData {

    /** One loan product; ids are assigned 1, 2, 3... in template order. */
    static final class Loan {
        int id;
        String typeId;
        String textProName;
        String textProLogo;
        String label;
        int minAmount;
        int maxAmount;
        String interestRate;
        int textData;
        String textApplyCondition;
        int type;
    }

    final String userFilter;
    final JsonObject appInfo;
    final JsonObject appConfig;
    final JsonArray productTypes;
    final List<Loan> loans = new ArrayList<>();
    private final JsonObject functions;

    BackendData(String resource) {
        JsonObject root = load(resource);
        userFilter = root.get("userFilter").getAsString();
        appInfo = root.getAsJsonObject("appInfo");
        appConfig = root.getAsJsonObject("appConfig");
        productTypes = root.getAsJsonArray("productTypes");
        functions = root.getAsJsonObject("functions");
        for (JsonElement element : root.getAsJsonArray("loanTemplates")) {
            JsonObject t = element.getAsJsonObject();
            int count = t.get("count").getAsInt();
            for (int i = 1; i <= count; i++) {
                Loan loan = new Loan();
                loan.id = loans.size() + 1;
                loan.typeId = t.get("typeId").getAsString();
                loan.textProName = t.get("textProName").getAsString().replace("%d", String.valueOf(i));
                loan.textProLogo = t.get("textProLogo").getAsString();
                loan.label = t.get("label").getAsString();
                loan.minAmount = t.get("minAmount").getAsInt();
                loan.maxAmount = t.get("maxAmount").getAsInt();
                loan.interestRate = t.get("interestRate").getAsString();
                loan.textData = t.get("textData").getAsInt();
                loan.textApplyCondition = t.get("textApplyCondition").getAsString();
                loan.type = t.get("type").getAsInt();
                loans.add(loan);
            }
        }
    }

    /** Loans of one type, page numbers starting at 1; empty when the type or page does not exist. */
    List<Loan> loansOfType(String typeId, int page, int pageSize) {
        List<Loan> ofType = new ArrayList<>();
        for (Loan loan : loans) {
            if (loan.typeId.equals(typeId)) ofType.add(loan);
        }
        int from = (page - 1) * pageSize;
        if (from >= ofType.size()) return Collections.emptyList();
        return ofType.subList(from, Math.min(from + pageSize, ofType.size()));
    }

    Loan loan(int id) {
        return id >= 1 && id <= loans.size() ? loans.get(id - 1) : null;
    }

    /** Function entries (name, logo, jumpType, jumpUrl) for a location; empty for unknown locations. */
    JsonArray functions(String location) {
        JsonArray list = functions.getAsJsonArray(location);
        return list != null ? list : new JsonArray();
    }

    /** Field map of a JSON object, keeping its order (so replies are built from the data file as is). */
    static Map<String, Object> fields(JsonObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) map.put(e.getKey(), e.getValue());
        return map;
    }

    private static JsonObject load(String resource) {
        InputStream in = BackendData.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException(resource + " not found on the class path");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }
}

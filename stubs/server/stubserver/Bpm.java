// Stand-in for the BPM server's state and endpoints (tasks, moves, possible assignees, attachments, histories,
// alerts, use policy, user replacements, push registration, pictures, form and document pages), working on the
// state loaded from data.json. Used by StubServer, which checks the caller first.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;
import stubserver.StubServer.Who;

final class Bpm {

    final long startMillis = System.currentTimeMillis();
    private final JsonObject data;
    private final Map<String, JsonObject> users = new LinkedHashMap<>(), companies = new LinkedHashMap<>(), processes = new HashMap<>();
    private final Map<Integer, JsonObject> requests = new LinkedHashMap<>();
    /** open and completed tasks: processInstanceId, movementSequence, assignee, state, startDate, deadlineDate, status */
    private final List<JsonObject> tasks = new ArrayList<>();
    private final Map<Integer, JsonArray> histories = new HashMap<>();
    private final Map<Integer, JsonObject> alerts = new LinkedHashMap<>();
    private final Map<String, Set<Integer>> accepted = new HashMap<>();
    final List<JsonObject> pushes = new ArrayList<>();

    Bpm(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("companies")) companies.put(str(e, "companyId"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("users")) {
            e.getAsJsonObject().addProperty("login", str(e, "code"));
            users.put(str(e, "code"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("processes")) processes.put(str(e, "processId"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("requests")) {
            JsonObject r = e.getAsJsonObject();
            int pid = r.get("processInstanceId").getAsInt();
            requests.put(pid, r);
            for (JsonElement t : r.getAsJsonArray("tasks"))
                newTask(pid, t.getAsJsonObject().get("movementSequence").getAsInt(), str(t, "assignee"), t.getAsJsonObject().get("state").getAsInt(),
                        at(t, "startHours"), at(t, "deadlineHours"));
            JsonArray h = new JsonArray();
            for (JsonElement x : r.getAsJsonArray("history")) {
                JsonObject o = x.getAsJsonObject();
                h.add(historyEntry(pid, str(o, "type"), o.get("movementSequence").getAsInt(), str(o, "user"),
                        o.has("state") ? o.get("state").getAsInt() : null, o.has("targetState") ? o.get("targetState").getAsInt() : null,
                        o.has("observationDescription") ? str(o, "observationDescription") : null,
                        o.has("attachmentDescription") ? str(o, "attachmentDescription") : null, at(o, "hours")));
            }
            histories.put(pid, h);
        }
        for (JsonElement e : data.getAsJsonArray("alerts")) alerts.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("accepted").entrySet())
            for (JsonElement id : e.getValue().getAsJsonArray()) accepted.computeIfAbsent(e.getKey(), k -> new HashSet<>()).add(id.getAsInt());
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private long at(JsonElement o, String hoursKey) {
        return startMillis + (long) (o.getAsJsonObject().get(hoursKey).getAsDouble() * 3600_000L);
    }

    // ---- lookups used by StubServer

    String version() { return data.get("version").getAsString(); }

    /** A user by code (= login), e-mail or id. */
    JsonObject user(String key) {
        if (key == null) return null;
        for (JsonObject u : users.values())
            if (key.equalsIgnoreCase(str(u, "code")) || key.equalsIgnoreCase(str(u, "email")) || key.equals(str(u, "id"))) return u;
        return null;
    }

    JsonObject company(String id) { return companies.get(id); }

    /** Every (user, company) pair of a company, or of all companies when company is null. */
    List<Who> usersOf(JsonObject company) {
        List<Who> out = new ArrayList<>();
        for (JsonObject u : users.values())
            for (JsonElement id : u.getAsJsonArray("companies"))
                if (company == null || company == companies.get(id.getAsString())) out.add(new Who(u, companies.get(id.getAsString())));
        return out;
    }

    Who who(String login) {
        JsonObject u = user(login);
        if (u == null) throw new IllegalArgumentException("no user " + login);
        return new Who(u, companies.get(u.getAsJsonArray("companies").get(0).getAsString()));
    }

    JsonArray history(int pid) { return histories.get(pid).deepCopy(); }

    JsonArray tasksOf(int pid) {
        JsonArray out = new JsonArray();
        for (JsonObject t : tasks) if (t.get("processInstanceId").getAsInt() == pid) out.add(taskVO(t));
        return out;
    }

    boolean hasAccepted(String user, int documentId) {
        for (JsonObject d : documents()) if (d.get("documentId").getAsInt() == documentId || d.get("id").getAsInt() == documentId)
            return accepted.getOrDefault(user, Set.of()).contains(d.get("id").getAsInt());
        return false;
    }

    boolean alertRead(int id) { return alerts.get(id).has("read") && alerts.get(id).get("read").getAsBoolean(); }

    // ---- routing

    private static final Pattern REQ = Pattern.compile("/(?:bpm/api/v1|process-management/api/v2)/requests/(\\d+)/(.+)");

    Object route(Req r) {
        String p = r.path;
        Matcher m = REQ.matcher(p);
        if (m.matches()) {
            int pid = Integer.parseInt(m.group(1));
            String rest = m.group(2);
            if (rest.equals("attachments")) return attachments(r, pid);
            if (rest.equals("attachments/download")) return download(pid, r.i("attachmentSequence", -1), r.i("movementSequence", -1));
            if (rest.matches("attachments/\\d+/download")) return download(pid, Integer.parseInt(rest.split("/")[1]), r.i("movementSequence", -1));
            if (rest.equals("possible-assignees")) return possibleAssignees(r, pid);
            if (rest.equals("move") && r.method.equals("POST")) return move(r, pid);
            if (rest.equals("histories")) return histories(r, pid);
        }
        if (p.equals("/bpm/api/v1/tasks") || p.equals("/process-management/api/v2/tasks")) return tasks(r);
        if (p.equals("/process-management/api/v2/user-replacements")) return replacements(r);
        if (p.equals("/api/public/2.0/globalparameter/getViewJustProcessWithApproval")) {
            JsonObject o = new JsonObject();
            o.add("content", data.get("viewJustProcessWithApproval"));
            return o;
        }
        if (p.equals("/notification/api/v1/notifications")) return alerts(r);
        if (p.equals("/notification/api/v1/notifications/mark-as-read") && r.method.equals("POST")) return markRead(r);
        if (p.equals("/use-policy/api/v1/use-policies")) return usePolicy(r.who.code());
        if (p.equals("/use-policy/api/v1/use-policies/accept") && r.method.equals("POST")) return accept(r.who.code(), null);
        if (p.matches("/use-policy/api/v1/use-policies/document/\\d+/accept") && r.method.equals("POST")) return accept(r.who.code(), Integer.parseInt(p.split("/")[6]));
        if (p.matches("/api/public/2.0/documents/getDownloadURL/\\d+"))
            return new JsonPrimitive(r.base + "/pages/documents/" + document(Integer.parseInt(p.split("/")[6])).get("documentId").getAsInt());
        if (p.equals("/ecm/api/rest/ecm/mobileWorkflowRest/getHtmlForMobile")) {
            JsonObject req = request(r.i("processInstanceId", -1));
            if (r.p("processId") != null && !r.p("processId").equals(str(req, "processId"))) throw new Fail(400, "Wrong process for request");
            return new JsonPrimitive(r.base + "/pages/form?processInstanceId=" + req.get("processInstanceId") + "&movementSequence=" + r.p("movementSequence"));
        }
        if (p.matches("/admin/api/v1/users/[^/]+/picture")) {
            if (user(p.split("/")[5]) == null) throw new Fail(404, "Unknown user");
            return new Raw("image/png", Base64.getDecoder().decode(data.get("picture").getAsString()));
        }
        if (p.equals("/api/public/push/register") && r.method.equals("POST")) return register(r);
        if (p.equals("/api/public/push/changeStatus") && r.method.equals("POST")) return changeStatus(r);
        throw new Fail(404, "No such endpoint: " + r.method + " " + p);
    }

    // ---- paging and ordering

    /** Sorts by the "order" parameters (or the default; "-" = descending) and cuts page (1-based) of pageSize (20). */
    private static JsonObject page(List<JsonObject> items, Req r, String defaultOrder) {
        List<String> order = r.all("order").isEmpty() ? List.of(defaultOrder) : r.all("order");
        Comparator<JsonObject> cmp = (a, b) -> 0;
        for (String o : order) {
            boolean desc = o.startsWith("-");
            String f = desc || o.startsWith("+") ? o.substring(1) : o;
            Comparator<JsonObject> c = (a, b) -> compare(a.get(f), b.get(f));
            cmp = cmp.thenComparing(desc ? c.reversed() : c);
        }
        items.sort(cmp);
        int size = r.i("pageSize", 20), page = Math.max(1, r.i("page", 1));
        if (size <= 0) size = 20;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) out.add(items.get(i));
        JsonObject o = new JsonObject();
        o.add("items", out);
        o.addProperty("hasNext", items.size() > page * size);
        return o;
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || !a.isJsonPrimitive()) return b == null || !b.isJsonPrimitive() ? 0 : 1;
        if (b == null || !b.isJsonPrimitive()) return -1;
        if (a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) return Double.compare(a.getAsDouble(), b.getAsDouble());
        return a.getAsString().compareToIgnoreCase(b.getAsString());
    }

    // ---- tasks

    private JsonObject request(int pid) {
        JsonObject r = requests.get(pid);
        if (r == null) throw new Fail(404, "Request " + pid + " not found");
        return r;
    }

    private JsonObject process(int pid) { return processes.get(str(request(pid), "processId")); }

    private static JsonObject stateDef(JsonObject process, int seq) {
        for (JsonElement s : process.getAsJsonArray("states")) if (s.getAsJsonObject().get("sequence").getAsInt() == seq) return s.getAsJsonObject();
        throw new Fail(400, "State " + seq + " not in process " + str(process, "processId"));
    }

    private static JsonObject stateRef(JsonObject process, int seq) {
        JsonObject o = new JsonObject();
        o.addProperty("sequence", seq);
        o.addProperty("stateDescription", str(stateDef(process, seq), "stateDescription"));
        return o;
    }

    JsonObject bpmUser(String code) {
        JsonObject u = users.get(code), o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", str(u, "name"));
        o.addProperty("login", str(u, "login"));
        o.addProperty("mail", str(u, "email"));
        return o;
    }

    private void newTask(int pid, int ms, String assignee, int state, long start, long deadline) {
        JsonObject t = new JsonObject();
        t.addProperty("processInstanceId", pid);
        t.addProperty("movementSequence", ms);
        t.addProperty("assignee", assignee);
        t.addProperty("state", state);
        t.addProperty("startDate", start);
        t.addProperty("deadlineDate", deadline);
        t.addProperty("status", "NOT_COMPLETED");
        tasks.add(t);
    }

    /** States a task may move to: its state's approval, reproval and additional states. */
    private static List<Integer> targets(JsonObject stateDef) {
        List<Integer> out = new ArrayList<>();
        if (stateDef.has("approval")) out.add(stateDef.get("approval").getAsInt());
        if (stateDef.has("reproval")) out.add(stateDef.get("reproval").getAsInt());
        if (stateDef.has("additional")) for (JsonElement e : stateDef.getAsJsonArray("additional")) out.add(e.getAsInt());
        return out;
    }

    private JsonObject taskVO(JsonObject t) {
        int pid = t.get("processInstanceId").getAsInt();
        JsonObject req = request(pid), proc = process(pid), st = stateDef(proc, t.get("state").getAsInt()), o = new JsonObject();
        long deadline = t.get("deadlineDate").getAsLong(), now = System.currentTimeMillis();
        o.addProperty("processInstanceId", pid);
        o.add("movementSequence", t.get("movementSequence"));
        o.add("processId", proc.get("processId"));
        o.add("processVersion", proc.get("processVersion"));
        o.add("processDescription", proc.get("processDescription"));
        o.add("status", t.get("status"));
        o.add("startDate", t.get("startDate"));
        o.addProperty("deadlineDate", deadline);
        o.addProperty("slaStatus", deadline < now ? "EXPIRED" : deadline < now + 24 * 3600_000L ? "WARNING" : "ON_TIME");
        o.add("requester", bpmUser(str(req, "requester")));
        o.add("assignee", bpmUser(str(t, "assignee")));
        o.add("state", stateRef(proc, st.get("sequence").getAsInt()));
        JsonObject info = new JsonObject();
        info.add("approvalTitle", req.get("title"));
        info.add("approvalDescription", req.get("description"));
        info.add("approvalHighlight", req.get("highlight"));
        if (st.has("approval")) info.add("approvalState", stateRef(proc, st.get("approval").getAsInt()));
        if (st.has("reproval")) info.add("reprovalState", stateRef(proc, st.get("reproval").getAsInt()));
        JsonArray extra = new JsonArray();
        if (st.has("additional")) for (JsonElement e : st.getAsJsonArray("additional")) extra.add(stateRef(proc, e.getAsInt()));
        info.add("additionalStates", extra);
        o.add("appDecisionInfo", info);
        return o;
    }

    /** The caller may see and move a task of assignee when it is theirs or they stand in for the assignee. */
    private boolean actsFor(Who who, String assignee) {
        if (who.code().equals(assignee)) return true;
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("replacements"))
            if (who.code().equals(str(e, "userCode")) && assignee.equals(str(e, "replacedUserCode"))
                    && at(e, "startHours") <= now && now <= at(e, "endHours")) return true;
        return false;
    }

    private static boolean matches(Req r, String param, JsonElement value) {
        String v = r.p(param);
        return v == null || v.isEmpty() || (value != null && v.equals(value.getAsString()));
    }

    private JsonObject tasks(Req r) {
        List<JsonObject> out = new ArrayList<>();
        String search = r.p("appDecisionSearch");
        for (JsonObject t : tasks) {
            if (!actsFor(r.who, str(t, "assignee")) || !matches(r, "assignee", t.get("assignee"))) continue;
            JsonObject vo = taskVO(t), info = vo.getAsJsonObject("appDecisionInfo");
            if (!matches(r, "processInstanceId", vo.get("processInstanceId")) || !matches(r, "movementSequence", vo.get("movementSequence"))
                    || !matches(r, "status", vo.get("status")) || !matches(r, "slaStatus", vo.get("slaStatus"))
                    || !matches(r, "processId", vo.get("processId")) || !matches(r, "stateSequence", vo.getAsJsonObject("state").get("sequence"))
                    || !matches(r, "requester", vo.getAsJsonObject("requester").get("code"))) continue;
            if ("true".equals(r.p("viewJustProcessWithApproval")) && !info.has("approvalState")) continue;
            if (search != null && !search.isEmpty()) {
                String text = (vo.get("processInstanceId") + " " + str(info, "approvalTitle") + " " + str(info, "approvalDescription") + " "
                        + str(info, "approvalHighlight") + " " + str(vo, "processDescription") + " " + str(vo.get("requester"), "name")).toLowerCase();
                if (!text.contains(search.toLowerCase())) continue;
            }
            out.add(vo);
        }
        return page(out, r, "deadlineDate");
    }

    /** The open task at processInstanceId/movementSequence (of assignee when given) the caller acts for. */
    private JsonObject openTask(Who who, int pid, int ms, String assignee) {
        request(pid);
        for (JsonObject t : tasks)
            if (t.get("processInstanceId").getAsInt() == pid && t.get("movementSequence").getAsInt() == ms
                    && "NOT_COMPLETED".equals(str(t, "status")) && (assignee == null || assignee.equals(str(t, "assignee")))) {
                if (!actsFor(who, str(t, "assignee"))) throw new Fail(403, "This task is not assigned to you");
                return t;
            }
        throw new Fail(400, "Task " + pid + "/" + ms + " is not open");
    }

    private JsonObject targetDef(JsonObject task, int pid, Integer target) {
        JsonObject proc = process(pid);
        if (target == null || !targets(stateDef(proc, task.get("state").getAsInt())).contains(target))
            throw new Fail(400, "State " + target + " cannot be reached from this task");
        return stateDef(proc, target);
    }

    private static List<String> pool(JsonObject stateDef) {
        List<String> out = new ArrayList<>();
        if (stateDef.has("assignees")) for (JsonElement e : stateDef.getAsJsonArray("assignees")) out.add(e.getAsString());
        return out;
    }

    private JsonObject possibleAssignees(Req r, int pid) {
        JsonObject task = openTask(r.who, pid, r.i("movementSequence", -1), r.p("assignee"));
        JsonObject target = targetDef(task, pid, r.p("targetState") == null ? null : r.i("targetState", -1));
        String pattern = r.p("pattern") == null ? "" : r.p("pattern").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (String code : pool(target)) {
            JsonObject u = bpmUser(code);
            if ((str(u, "name") + " " + code + " " + str(u, "mail")).toLowerCase().contains(pattern)) found.add(u);
        }
        JsonObject o = page(found, r, "name");
        o.addProperty("toShowPossibleAssignees", target.has("select") && target.get("select").getAsBoolean());
        o.addProperty("jointActivity", target.has("joint") && target.get("joint").getAsBoolean());
        return o;
    }

    /** Moves a task: checks it and the target state (and the chosen assignees), records history, opens the next tasks. */
    private JsonObject move(Req r, int pid) {
        JsonObject body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!body.has("movementSequence")) throw new Fail(400, "movementSequence is required");
        JsonObject task = openTask(r.who, pid, body.get("movementSequence").getAsInt(), str(body, "assignee"));
        Integer targetState = body.has("targetState") ? body.get("targetState").getAsInt() : null;
        JsonObject target = targetDef(task, pid, targetState);
        List<String> pool = pool(target), next = new ArrayList<>();
        String chosen = str(body, "targetAssignee");
        if (target.has("select") && target.get("select").getAsBoolean()) {
            if (chosen == null || chosen.isEmpty()) throw new Fail(400, "Choose who receives the task");
            for (String c : chosen.split(",")) {
                if (!pool.contains(c.trim())) throw new Fail(400, c.trim() + " cannot receive this task");
                next.add(c.trim());
            }
            if (next.size() > 1 && !(target.has("joint") && target.get("joint").getAsBoolean())) throw new Fail(400, "Only one user can receive this task");
        } else {
            next.addAll(pool);
        }
        int ms = 0;
        for (JsonObject t : tasks) if (t.get("processInstanceId").getAsInt() == pid) ms = Math.max(ms, t.get("movementSequence").getAsInt());
        for (JsonElement h : histories.get(pid)) ms = Math.max(ms, h.getAsJsonObject().get("movementSequence").getAsInt());
        ms++;
        long now = System.currentTimeMillis();
        task.addProperty("status", "COMPLETED");
        histories.get(pid).add(historyEntry(pid, "MOVEMENT", ms, r.who.code(), task.get("state").getAsInt(), targetState, null, null, now));
        String comment = str(body, "comment");
        if (comment != null && !comment.isEmpty()) histories.get(pid).add(historyEntry(pid, "OBSERVATION", ms, r.who.code(), null, null, comment, null, now));
        for (String code : next) newTask(pid, ms, code, targetState, now, now + 48 * 3600_000L);
        JsonObject o = new JsonObject();
        o.addProperty("processInstanceId", pid);
        o.addProperty("movementSequence", ms);
        o.addProperty("targetState", targetState);
        o.addProperty("targetAssignee", String.join(",", next));
        return o;
    }

    private JsonObject historyEntry(int pid, String type, int ms, String user, Integer state, Integer target, String observation, String attachment, long date) {
        JsonObject proc = process(pid), o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("processInstanceId", pid);
        o.addProperty("movementSequence", ms);
        o.add("user", bpmUser(user));
        if (state != null) o.add("state", stateRef(proc, state));
        if (target != null) o.add("targetState", stateRef(proc, target));
        o.addProperty("observationDescription", observation);
        o.addProperty("attachmentDescription", attachment);
        o.addProperty("date", date);
        return o;
    }

    private JsonObject histories(Req r, int pid) {
        request(pid);
        Set<String> types = new HashSet<>();
        for (String t : r.all("types")) for (String s : t.split(",")) if (!s.trim().isEmpty()) types.add(s.trim());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : histories.get(pid)) {
            JsonObject h = e.getAsJsonObject();
            if (matches(r, "movementSequence", h.get("movementSequence")) && (types.isEmpty() || types.contains(str(h, "type")))) out.add(h.deepCopy());
        }
        return page(out, r, "date");
    }

    // ---- attachments

    private List<JsonObject> attachmentList(int pid) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject req = request(pid);
        if (req.has("attachments")) for (JsonElement e : req.getAsJsonArray("attachments")) out.add(e.getAsJsonObject());
        return out;
    }

    private static byte[] bytes(JsonObject a) {
        return a.has("base64") ? Base64.getDecoder().decode(str(a, "base64")) : str(a, "text").getBytes(StandardCharsets.UTF_8);
    }

    private JsonObject attachments(Req r, int pid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : attachmentList(pid)) {
            JsonObject o = new JsonObject();
            o.addProperty("processInstanceId", pid);
            o.add("movementSequence", a.get("movementSequence"));
            o.add("attachmentSequence", a.get("attachmentSequence"));
            o.add("documentName", a.get("documentName"));
            o.addProperty("mainForm", a.has("mainForm") && a.get("mainForm").getAsBoolean());
            o.addProperty("size", bytes(a).length);
            if (!matches(r, "movementSequence", o.get("movementSequence")) || !matches(r, "attachmentSequence", o.get("attachmentSequence"))
                    || !matches(r, "mainForm", o.get("mainForm")) || !matches(r, "documentName", o.get("documentName"))) continue;
            out.add(o);
        }
        return page(out, r, "attachmentSequence");
    }

    private Raw download(int pid, int attachmentSequence, int movementSequence) {
        for (JsonObject a : attachmentList(pid))
            if (a.get("attachmentSequence").getAsInt() == attachmentSequence && (movementSequence < 0 || a.get("movementSequence").getAsInt() == movementSequence)) {
                String name = str(a, "documentName");
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".txt") ? "text/plain" : "application/octet-stream";
                return new Raw(type, bytes(a));
            }
        throw new Fail(404, "Attachment not found");
    }

    // ---- user replacements

    /** Replacements where the given user (userCode, or replacedByUserCode: the user who stands in) replaces someone. */
    private JsonObject replacements(Req r) {
        List<JsonObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("replacements")) {
            JsonObject o = new JsonObject();
            o.addProperty("userCode", str(e, "userCode"));
            o.addProperty("replacedUserCode", str(e, "replacedUserCode"));
            o.add("user", bpmUser(str(e, "userCode")));
            o.add("replacedUser", bpmUser(str(e, "replacedUserCode")));
            o.addProperty("startDate", at(e, "startHours"));
            o.addProperty("endDate", at(e, "endHours"));
            if (at(e, "startHours") <= now && now <= at(e, "endHours") && matches(r, "userCode", o.get("userCode")) && matches(r, "replacedByUserCode", o.get("userCode")))
                out.add(o);
        }
        return page(out, r, "replacedUserCode");
    }

    // ---- alerts

    private JsonObject alerts(Req r) {
        List<JsonObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject a : alerts.values()) {
            if (!r.who.code().equals(str(a, "user")) || (!r.all("module").isEmpty() && !r.all("module").contains(str(a, "module")))
                    || (!r.all("events").isEmpty() && !r.all("events").contains(str(a, "event")))) continue;
            JsonObject o = new JsonObject(), ev = data.getAsJsonObject("events").getAsJsonObject(str(a, "event")).deepCopy(), object = new JsonObject();
            o.add("id", a.get("id"));
            o.add("module", a.get("module"));
            o.addProperty("read", alertRead(a.get("id").getAsInt()));
            o.addProperty("creationDate", at(a, "hours"));
            o.addProperty("currentDate", now);
            JsonArray senders = new JsonArray();
            for (JsonElement s : a.getAsJsonArray("senders")) {
                JsonObject u = new JsonObject(), sender = new JsonObject();
                u.addProperty("code", s.getAsString());
                u.addProperty("login", s.getAsString());
                u.addProperty("fullName", str(users.get(s.getAsString()), "name"));
                sender.add("user", u);
                senders.add(sender);
            }
            o.add("senders", senders);
            ev.addProperty("eventKey", str(a, "event"));
            o.add("event", ev);
            if (a.has("processInstanceId")) {
                int pid = a.get("processInstanceId").getAsInt();
                JsonObject req = request(pid), place = new JsonObject();
                object.addProperty("link", r.base + "/pages/task?processInstanceId=" + pid + "&currentMovto=" + a.get("movementSequence") + "&taskUserId=" + str(a, "user"));
                object.addProperty("typeDescription", "request");
                object.addProperty("description", pid + " - " + str(req, "title"));
                place.addProperty("typeDescription", "process");
                place.add("description", process(pid).get("processDescription"));
                o.add("place", place);
            } else {
                object.add("description", ev.get("description"));
            }
            o.add("object", object);
            out.add(o);
        }
        return page(out, r, "-creationDate");
    }

    private JsonObject markRead(Req r) {
        for (String id : r.all("alertsId")) {
            JsonObject a = alerts.get(Integer.parseInt(id));
            if (a == null || !r.who.code().equals(str(a, "user"))) throw new Fail(404, "Alert " + id + " not found");
            a.addProperty("read", true);
        }
        return new JsonObject();
    }

    // ---- use policy

    private List<JsonObject> documents() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject("usePolicy").getAsJsonArray("documents")) out.add(e.getAsJsonObject());
        return out;
    }

    /** A use-policy document by its id or its documentId. */
    private JsonObject document(int id) {
        for (JsonObject d : documents()) if (d.get("id").getAsInt() == id || d.get("documentId").getAsInt() == id) return d;
        throw new Fail(404, "Document " + id + " not found");
    }

    private JsonObject usePolicy(String user) {
        JsonObject policy = data.getAsJsonObject("usePolicy"), o = new JsonObject();
        o.add("id", policy.get("id"));
        o.add("name", policy.get("name"));
        JsonArray docs = new JsonArray();
        for (JsonObject d : documents()) {
            JsonObject x = new JsonObject();
            for (String k : new String[]{"id", "documentId", "language", "documentDefault", "mandatory"}) x.add(k, d.get(k));
            x.addProperty("hasAccepted", accepted.getOrDefault(user, Set.of()).contains(d.get("id").getAsInt()));
            docs.add(x);
        }
        o.add("documents", docs);
        return o;
    }

    private JsonPrimitive accept(String user, Integer documentId) {
        Set<Integer> set = accepted.computeIfAbsent(user, k -> new HashSet<>());
        if (documentId != null) set.add(document(documentId).get("id").getAsInt());
        else for (JsonObject d : documents()) set.add(d.get("id").getAsInt());
        return new JsonPrimitive(true);
    }

    // ---- push

    private JsonObject register(Req r) {
        JsonObject reg = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
        reg.addProperty("user", r.who.code());
        reg.addProperty("status", "ACTIVE");
        String key = reg.has("token") ? str(reg, "token") : str(reg, "deviceToken");
        pushes.removeIf(p -> key != null && (key.equals(str(p, "token")) || (!p.has("token") && key.equals(str(p, "deviceToken")))));
        pushes.add(reg);
        return reg;
    }

    private JsonObject changeStatus(Req r) {
        boolean found = false;
        for (JsonObject p : pushes)
            if (r.who.code().equals(str(p, "user")) && String.valueOf(r.p("deviceToken")).equals(str(p, "deviceToken"))) {
                p.addProperty("status", "INACTIVE".equals(r.p("status")) ? "INACTIVE" : "ACTIVE");
                found = true;
            }
        if (!found) throw new Fail(404, "Device not registered");
        return new JsonObject();
    }

    // ---- pages served to web views (no token needed)

    Raw page(Req r) {
        String p = r.path, html;
        if (p.equals("/pages/form")) {
            JsonObject req = request(r.i("processInstanceId", -1));
            html = "<h1>" + str(req, "title") + "</h1><p>" + str(req, "description") + "</p><p>Requester: " + str(users.get(str(req, "requester")), "name")
                    + "</p><p>Value: " + str(req, "highlight") + "</p>";
        } else if (p.matches("/pages/documents/\\d+")) {
            return new Raw("text/html; charset=UTF-8", str(document(Integer.parseInt(p.split("/")[3])), "html").getBytes(StandardCharsets.UTF_8));
        } else if (p.equals("/portal") || p.startsWith("/portal/")) {
            html = "<h1>Portal</h1>";
        } else {
            throw new Fail(404, "No such page");
        }
        return new Raw("text/html; charset=UTF-8", ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}

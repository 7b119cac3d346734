/*
 * Registers the spoken-verification handlers on the backend, reading the question list once at
 * construction and sharing it among them. The upload, listing, submit and playback handlers all
 * use one answers map per order, which the answers helper adds to the order the first time any of
 * them touches it. 10042 has to be called for each question's seqid before 10044 will put the
 * order under review. 10043 lists answers in question order, not upload order.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * Spoken verification (10041-10044). The questions come from questions.json in a fixed order,
 * their answer templates filled from the order ({key} stands for the order's field). Each answer
 * (Base64 AMR) is kept in the order under "answers" by seqid, {file, createtime}, replacing an
 * earlier one, and served back at /voice/answer. Submitting needs every question answered and puts
 * the order under review (status 1). The question audio is one second of silent AMR.
 */
class Voice {

    /** "#!AMR\n" and 50 NO_DATA frames of 20 ms */
    private static final byte[] SILENCE = Arrays.copyOf("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 56);

    static {
        Arrays.fill(SILENCE, 6, 56, (byte) 0x7C);
    }

    Voice(Backend backend) {
        List<JSONObject> questions;
        try (InputStream in = Voice.class.getResourceAsStream("/questions.json")) {
            questions = JSON.parseArray(new String(Backend.read(in), StandardCharsets.UTF_8), JSONObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("questions.json", e);
        }
        backend.api("10041", (request, body) -> {
            JSONObject order = backend.order(request.getString("orderId"));
            JSONArray list = new JSONArray();
            for (JSONObject question : questions) {
                String template = question.getString("answertemplet");
                for (String key : order.keySet()) {
                    template = template.replace("{" + key + "}", String.valueOf(order.get(key)));
                }
                JSONObject shown = new JSONObject(true);
                shown.put("question", question.getString("question"));
                shown.put("answertemplet", template);
                shown.put("questionurl", backend.address() + "voice/question?seqid=" + question.getString("seqid"));
                shown.put("seqid", question.getString("seqid"));
                list.add(shown);
            }
            return list;
        });
        backend.api("10042", (request, body) -> {
            JSONObject order = backend.order(request.getString("orderId"));
            String seqid = request.getString("questionId");
            if (request.getString("file") == null || questions.stream().noneMatch(q -> q.getString("seqid").equals(seqid))) {
                throw new Backend.Refused("录音上传失败，请重新录音");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("file", request.getString("file"));
            answer.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            answers(order).put(seqid, answer);
            return null;
        });
        backend.api("10043", (request, body) -> {
            String orderId = request.getString("orderId");
            JSONObject answers = answers(backend.order(orderId));
            JSONArray list = new JSONArray();
            for (JSONObject question : questions) {
                JSONObject answer = answers.getJSONObject(question.getString("seqid"));
                if (answer != null) {
                    JSONObject shown = new JSONObject(true);
                    shown.put("summary", question.getString("question"));
                    shown.put("createtime", answer.getString("createtime"));
                    shown.put("answerurl", backend.address() + "voice/answer?orderId=" + orderId + "&seqid=" + question.getString("seqid"));
                    list.add(shown);
                }
            }
            return list;
        });
        backend.api("10044", (request, body) -> {
            JSONObject order = backend.order(request.getString("orderId"));
            for (int i = 0; i < questions.size(); i++) {
                if (!answers(order).containsKey(questions.get(i).getString("seqid"))) {
                    throw new Backend.Refused("第" + (i + 1) + "题还没有录音，请录完再提交");
                }
            }
            order.put("status", 1);
            return null;
        });
        backend.page("/voice/question", exchange -> Backend.send(exchange, 200, "audio/amr", SILENCE));
        backend.page("/voice/answer", exchange -> {
            JSONObject order = backend.orders.get(Backend.query(exchange, "orderId"));
            JSONObject answer = order == null ? null : answers(order).getJSONObject(Backend.query(exchange, "seqid"));
            if (answer == null) {
                Backend.send(exchange, 404, "text/plain", "no such answer".getBytes(StandardCharsets.UTF_8));
            } else {
                Backend.send(exchange, 200, "audio/amr", Base64.getMimeDecoder().decode(answer.getString("file")));
            }
        });
    }

    /** The order's answers by seqid, made on first use. */
    private static JSONObject answers(JSONObject order) {
        JSONObject answers = order.getJSONObject("answers");
        if (answers == null) {
            answers = new JSONObject(true);
            order.put("answers", answers);
        }
        return answers;
    }
}

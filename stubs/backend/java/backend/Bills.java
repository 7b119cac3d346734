package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bills and repayment: the user's bill lists (10020: billType "1" each disbursed order with its
 * unpaid stage bills, "2" with its repaid ones, orders in the order they were made, stages in
 * stage order), what settling an order early costs now (10021, by the planId of one of its
 * stages), repaying an overdue stage (10025) or a due one (10026) by its stage number (psperdno),
 * and settling early (10027). No money moves: a repaid stage is marked paid with its record of
 * what that repayment charged for it and the day (what the history answers for it), and an order
 * with no stage left is settled (status 5).
 */
class Bills {

    private final Backend backend;

    Bills(Backend backend) {
        this.backend = backend;
        backend.api("10020", (request, body) -> {
            String userId = backend.user(request.getString("userId")).getString("userId");
            JSONArray list = new JSONArray();
            for (JSONObject order : backend.orders.values()) {
                JSONArray bills = Orders.bills(backend, order, "2".equals(request.getString("billType")));
                if (userId.equals(order.getString("userId")) && !bills.isEmpty()) {
                    JSONObject shown = new JSONObject(true);
                    shown.putAll(order);
                    shown.remove("stages");
                    shown.remove("answers");
                    shown.put("stagesBillList", bills);
                    list.add(shown);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("billList", list);
            return data;
        });
        // Settling early: the principal left, the service of the overdue stages and of the one
        // running now, the late fees, and a settlement fee on the principal left.
        backend.api("10021", (request, body) -> {
            BigDecimal principal = BigDecimal.ZERO;
            BigDecimal service = BigDecimal.ZERO;
            BigDecimal late = BigDecimal.ZERO;
            for (JSONObject stage : unpaid(byPlan(request.getString("planId")))) {
                principal = principal.add(stage.getBigDecimal("capitalMoney"));
                late = late.add(Orders.lateFee(backend, stage));
                if (running(stage)) {
                    service = service.add(stage.getBigDecimal("serviceFee"));
                }
            }
            BigDecimal fee = settlementFee(principal);
            JSONObject data = new JSONObject(true);
            data.put("totalMoney", principal.add(service).add(late).add(fee));
            data.put("nativeMoney", principal);
            data.put("paidMoney", service);
            data.put("overMoney", late);
            data.put("repaymentFee", fee);
            return data;
        });
        backend.api("10025", (request, body) -> repay(request, true));
        backend.api("10026", (request, body) -> repay(request, false));
        backend.api("10027", (request, body) -> {
            JSONObject order = backend.order(request.getString("orderId"));
            List<JSONObject> unpaid = unpaid(order);
            if (unpaid.isEmpty()) {
                throw new Backend.Refused("该订单已结清");
            }
            pay(order, unpaid, settlement(unpaid));
            return null;
        });
    }

    /** Pays stage psperdno of the order when it is unpaid and overdue (10025) or not (10026). */
    private Object repay(JSONObject request, boolean overdue) {
        JSONObject order = backend.order(request.getString("orderId"));
        for (JSONObject stage : unpaid(order)) {
            if (stage.getString("repaymentStages").equals(request.getString("psperdno"))) {
                if ((Orders.daysOverdue(stage) > 0) != overdue) {
                    throw new Backend.Refused(overdue ? "该期账单未逾期，请按期还款" : "该期账单已逾期，请按逾期账单还款");
                }
                pay(order, Collections.singletonList(stage),
                        Collections.singletonList(charge(stage, stage.getBigDecimal("serviceFee"), BigDecimal.ZERO)));
                return null;
            }
        }
        throw new Backend.Refused("该期账单不存在或已还清");
    }

    /** The order one of whose stages has that planId, or a refusal. */
    private JSONObject byPlan(String planId) {
        for (JSONObject order : backend.orders.values()) {
            for (JSONObject stage : Orders.stages(order)) {
                if (stage.getString("planId").equals(planId)) {
                    return order;
                }
            }
        }
        throw new Backend.Refused("账单不存在");
    }

    /** The order's stages not yet repaid, in stage order (the order's own objects). */
    private static List<JSONObject> unpaid(JSONObject order) {
        List<JSONObject> unpaid = new ArrayList<>();
        for (JSONObject stage : Orders.stages(order)) {
            if (!stage.getBooleanValue("paid")) {
                unpaid.add(stage);
            }
        }
        return unpaid;
    }

    /** Whether settling early charges the stage's service: it is overdue or the one running now. */
    private static boolean running(JSONObject stage) {
        return !LocalDate.parse(stage.getString("repaymentDay")).isAfter(LocalDate.now().plusMonths(1));
    }

    private BigDecimal settlementFee(BigDecimal principal) {
        return Orders.money(principal.doubleValue() * Double.parseDouble(backend.setting("settlement.fee.rate")));
    }

    /**
     * What settling early charges for each of those stages, as 10021 adds it up: its principal, its
     * service when it is running, its late fee and its share of the settlement fee (the last stage
     * takes the cents left over).
     */
    private List<JSONObject> settlement(List<JSONObject> stages) {
        BigDecimal principal = BigDecimal.ZERO;
        for (JSONObject stage : stages) {
            principal = principal.add(stage.getBigDecimal("capitalMoney"));
        }
        BigDecimal feeLeft = settlementFee(principal);
        List<JSONObject> charges = new ArrayList<>();
        for (JSONObject stage : stages) {
            BigDecimal fee = charges.size() == stages.size() - 1 ? feeLeft : settlementFee(stage.getBigDecimal("capitalMoney"));
            feeLeft = feeLeft.subtract(fee);
            charges.add(charge(stage, running(stage) ? stage.getBigDecimal("serviceFee") : BigDecimal.ZERO, fee));
        }
        return charges;
    }

    /**
     * A stage's repayment record, in the fields of its bill: what it charged (its principal, that
     * service, its late fee now and that settlement fee) and today as the day paid.
     */
    private JSONObject charge(JSONObject stage, BigDecimal service, BigDecimal settlementFee) {
        BigDecimal late = Orders.lateFee(backend, stage);
        JSONObject charge = new JSONObject(true);
        charge.put("repaymentAmount", stage.getBigDecimal("capitalMoney").add(service).add(late).add(settlementFee));
        charge.put("serviceFee", service);
        charge.put("lateFee", late);
        charge.put("repaymentDay", LocalDate.now().toString());
        return charge;
    }

    /** Marks those stages repaid with their records and settles the order (status 5) when no stage is left. */
    private static void pay(JSONObject order, List<JSONObject> stages, List<JSONObject> charges) {
        for (int i = 0; i < stages.size(); i++) {
            stages.get(i).put("paid", true);
            stages.get(i).put("repaid", charges.get(i));
        }
        if (unpaid(order).isEmpty()) {
            order.put("status", "5");
        }
    }
}

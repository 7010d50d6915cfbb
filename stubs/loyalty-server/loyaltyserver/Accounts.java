// Part of the stand-in for the loyalty server that can't be had: log-in, passwords, profile, bank details, deletion.
package loyaltyserver;

import java.security.SecureRandom;

import org.w3c.dom.Element;

import loyaltyserver.Soap.Out;
import loyaltyserver.Soap.Req;
import loyaltyserver.Store.Rec;

final class Accounts implements Soap.Area {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Soap.Ops ops) {
        ops.put("CheckIsAuthenticatedMobileApp", Accounts::authenticate);
        ops.put("forgotPasswordMobileApp", Accounts::forgotPassword);
        ops.put("CheckCustomerExistMobileApp", Accounts::memberStatus);
        ops.put("UserActiveOrInActive", Accounts::activeStatus);
        ops.put("GetCustomerDetails", Accounts::customerDetails);
        ops.put("CheckUserNameExists", 274, Accounts::accountNumberTaken);
        ops.put("SaveCustomerDetails", 8, Accounts::saveCustomerDetails);
        ops.put("CustomerAccountDelete", Accounts::requestDeletion);
        ops.put("CancelationAccountDeleteRequest", Accounts::cancelDeletion);
    }

    /** Log-in by mobile or loyalty id (UserActionType GetPasswordDetails), or password change (UpdateChangedPassword). */
    static void authenticate(Store s, Req q, Out out) {
        Rec m = s.find("member", "mobile", q.text("UserName"));
        if (m == null) m = s.find("member", "loyaltyId", q.text("UserName"));
        out.open("a:User_Loyalty_Base");
        if (q.text("UserActionType").equals("UpdateChangedPassword")) {
            boolean ok = m != null && !q.text("Password").isEmpty();
            if (ok) m.set("password", q.text("Password")).set("pinStatus", 0);
            out.el("Result", ok ? 1 : 0);
        } else if (m == null || !m.str("password").equals(q.text("Password"))) {
            out.el("Result", 0);
        } else {
            String push = q.text("PushID");
            if (!push.isEmpty() && !push.equals("null")) m.set("pushId", push);
            boolean deleting = m.flag("isDelete");
            out.el("Result", 1)
                    .el("UserName", m.str("loyaltyId"))
                    .el("UserId", m.str("id"))
                    .el("a:CustomerTypeID", m.str("typeId"))
                    .el("a:Prefix", m.str("prefix"))
                    .el("a:PinStatus", m.flag("pinStatus") ? 1 : 0)
                    .el("a:CustomerName", (m.str("firstName") + " " + m.str("lastName")).trim())
                    .el("a:Email", m.str("email"))
                    .el("a:MembershipID", m.str("loyaltyId"))
                    // month first: the app swaps the first two parts for display
                    .el("a:DeletedDate", deleting ? Store.fmt(m.str("deletedDate"), "MM/dd/yyyy HH:mm:ss") : "")
                    .el("a:AccountStatus", deleting ? m.str("accountStatus") : "")
                    .el("a:IsDelete", deleting ? 1 : 0);
        }
        out.close("a:User_Loyalty_Base");
    }

    /** Sets a new password for the member with this mobile number and "sends" it by SMS. */
    static void forgotPassword(Store s, Req q, Out out) {
        Rec m = s.find("member", "mobile", q.text("UserName"));
        boolean ok = m != null && m.flag("active") && !m.flag("isDelete");
        if (ok) {
            String password = String.format("%06d", RANDOM.nextInt(1_000_000));
            m.set("password", password).set("pinStatus", 1);
            s.outbox.add("SMS to " + m.str("mobile") + ": Your new password is " + password + ". Please change it after you log in.");
        }
        out.text(ok);
    }

    /**
     * The membership state of a mobile number: 0 no (enrolled) member, 1 active and verified, 4 active
     * but not verified (also eligible), 2 verified but not active, 3 neither active nor verified.
     */
    static void memberStatus(Store s, Req q, Out out) {
        Rec m = s.find("member", "mobile", q.text("UserName"));
        int status;
        if (m == null || !m.flag("enrolled")) status = 0;
        else if (m.flag("active")) status = m.flag("verified") ? 1 : 4;
        else status = m.flag("verified") ? 2 : 3;
        out.text(status);
    }

    static void activeStatus(Store s, Req q, Out out) {
        Rec m = s.member(q.text("userid"));
        if (m != null) out.el("a:IsActive", m.flag("active"));
    }

    static void customerDetails(Store s, Req q, Out out) throws Soap.Fault {
        Rec m = s.member(q.text("CustomerId"));
        if (m == null) throw new Soap.Fault("no customer " + q.text("CustomerId"));
        Rec state = s.find("state", "id", m.str("stateId"));
        Rec city = s.find("city", "id", m.str("cityId"));
        out.open("a:ObjCustomer")
                .el("Address1", m.str("address"))
                .el("Address2", "")
                .el("CityName", city == null ? "" : city.str("name"))
                .el("CountryId", 1)
                .el("CountryName", "India")
                .el("StateName", state == null ? "" : state.str("name"))
                .el("a:AccountNumber", m.str("accountNumber"))
                .el("a:AcountHolderName", m.str("accountHolder"))
                .el("a:BankName", m.str("bankName"))
                .el("a:BankPassbookImage", m.str("passbook"))
                .el("a:CustomerCityId", city == null ? -1 : city.str("id"))
                .el("a:CustomerEmail", m.str("email"))
                .el("a:CustomerId", m.str("id"))
                .el("a:CustomerMobile", m.str("mobile"))
                .el("a:CustomerStateId", state == null ? -1 : state.str("id"))
                .el("a:CustomerType", m.str("type"))
                .el("a:CustomerZip", m.str("zip"))
                .el("a:DOB", wcfDate(m.str("dob")))
                .el("a:DistrictName", m.str("district"))
                .el("a:FirstName", m.str("firstName"))
                .el("a:IFSCCode", m.str("ifsc"))
                .el("a:LastName", m.str("lastName"))
                .el("a:LoyaltyId", m.str("loyaltyId"))
                .el("a:TDSPercentage", m.num("tds"))
                .el("a:bankAccountVerifiedStatus", m.str("bankStatus"))
                .close("a:ObjCustomer")
                .open("a:ObjCustomerDetails")
                .el("a:AgeGroupId", m.num("ageGroupId"))
                .el("a:Anniversary", wcfDate(m.str("anniversary")))
                .el("a:CustomerDetailId", m.str("id"))
                .el("a:EmailStatus", m.str("email").isEmpty() ? 0 : 1)
                .el("a:Gender", m.str("gender"))
                .el("a:IncomeRangeId", m.num("incomeRangeId"))
                .el("a:ProfessionId", m.num("professionId"))
                .close("a:ObjCustomerDetails")
                .el("a:ProfilePicture", m.str("image"));
    }

    /** ReturnValue 1 when another member already holds this bank account number, else 0. */
    static void accountNumberTaken(Store s, Req q, Out out) {
        out.el("ReturnValue", heldByOther(s, q.text("UserName"), q.text("ActorId")) ? 1 : 0);
    }

    private static boolean heldByOther(Store s, String accountNumber, String memberId) {
        return !accountNumber.isEmpty() && !s.where("member", r -> r.str("accountNumber").equals(accountNumber)
                && !r.str("id").equals(memberId)).isEmpty();
    }

    /** Saves the profile form; bank details sent with it are stored as pending verification ("0"). */
    static void saveCustomerDetails(Store s, Req q, Out out) {
        Rec m = s.member(q.text("ActorId"));
        Element json = Req.first(q.body, "ObjCustomerJson");
        Element details = Req.first(q.body, "ObjCustomerDetails");
        String account = json == null ? "" : Req.text(json, "AccountNumber");
        if (m == null || json == null || heldByOther(s, account, m.str("id"))) {
            out.el("ReturnMessage", 0);
            return;
        }
        if (!account.isEmpty()) {
            m.set("accountNumber", account)
                    .set("accountHolder", Req.text(json, "AcountHolderName"))
                    .set("bankName", Req.text(json, "BankName"))
                    .set("ifsc", Req.text(json, "IFSCCode"))
                    .set("bankStatus", 0);
            String image = Req.text(json, "BankPassbookImage");
            if (!image.isEmpty() && !image.startsWith("/UploadFiles/")) {
                m.set("passbookData", image).set("passbook", "/UploadFiles/Passbook/" + m.str("id") + ".jpg");
            }
        }
        m.set("firstName", Req.text(json, "FirstName"))
                .set("email", Req.text(json, "Email"))
                .set("address", Req.text(json, "Address1"))
                .set("stateId", Req.text(json, "StateId"))
                .set("cityId", Req.text(json, "CityId"))
                .set("zip", Req.text(json, "Zip"))
                .set("dob", undated(Req.text(json, "JDOB")));
        if (details != null) {
            m.set("anniversary", undated(Req.text(details, "Anniversary")));
            if (Req.first(details, "Gender") != null) m.set("gender", Req.text(details, "Gender"));
        }
        out.el("ReturnMessage", 1);
    }

    /** Marks the member's account deletion as requested and pending (AccountStatus 0). */
    static void requestDeletion(Store s, Req q, Out out) {
        Rec m = s.member(q.text("userid"));
        if (m != null) m.set("isDelete", 1).set("accountStatus", 0).set("deletedDate", Store.now());
        out.el("ReturnMessage", m != null ? 1 : 0);
    }

    /** Clears a pending (not yet approved) deletion request. */
    static void cancelDeletion(Store s, Req q, Out out) {
        Rec m = s.member(q.text("userid"));
        boolean ok = m != null && m.flag("isDelete") && m.str("accountStatus").equals("0");
        if (ok) m.set("isDelete", 0).set("accountStatus", "").set("deletedDate", "");
        out.el("ReturnMessage", ok ? 1 : 0);
    }

    // yyyy-MM-dd -> the service's date form; no date is 0001-01-01 (the app shows "-")
    static String wcfDate(String date) {
        return (date.isEmpty() ? "0001-01-01" : date.substring(0, 10)) + "T00:00:00";
    }

    private static String undated(String date) {
        return date.startsWith("0001-01-01") ? "" : date;
    }
}

package com.gartavo.qiudai.avchart.fragment;

import java.util.ArrayList;
import java.util.List;

/** The gift panel for one chosen member only (from a member's card): never the whole mic. */
public class GiftCircleDialogFragment extends GiftDialogV4Fragment {
    public static GiftCircleDialogFragment newInstance() {
        return new GiftCircleDialogFragment();
    }

    @Override
    protected List<String> receiverAccounts() {
        List<String> accounts = new ArrayList<>();
        if (member != null) {
            accounts.add(member.getAccount());
        }
        return accounts;
    }

    public interface GetMXChatRoomMembersCallback extends GiftDialogV4Fragment.GetMXChatRoomMembersCallback {
    }
}

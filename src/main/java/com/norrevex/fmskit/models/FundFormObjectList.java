/*
 * Keeps a flat list of funds in which each child points to its parent through parentFundId, and
 * answers selection and menu queries by scanning the whole list each time. Selection marks funds
 * that have no children, and it marks a parent once none of its children remain unselected. The
 * visible-name and visible-id methods use matching filters, so for the same arguments their
 * results line up position by position.
 */
package com.norrevex.fmskit.models;

import java.util.ArrayList;
import java.util.List;

public class FundFormObjectList {
    /**
     * Public and mutable; callers fill it directly, and the list order decides the order of every
     * returned list.
     */
    public List<FundFormObject> funds = new ArrayList<>();

    protected void selectFund(int fundId) {
        // Marks every fund with this id, but only when no fund names it as a parent, so a parent
        // is never selected through this method.
        for (FundFormObject fundObject : funds) {
            if ((fundObject.getFundId() == fundId) && !hasChildren(fundId)) fundObject.setSelected(true);
        }
    }

    protected void selectChildFund(int fundId, int parentFundId) {
        // Example: parent 10 has children 11 and 12. Selecting 11 leaves 12 unselected, so 10
        // stays as it is. Selecting 12 next leaves no child unselected, so the first fund with id
        // 10 is marked selected too.
        selectFund(fundId);
        if (!hasUnselectedChildren(parentFundId)) {
            for (FundFormObject fundObject : funds) {
                if (fundObject.getFundId() == parentFundId) {
                    fundObject.setSelected(true);
                    break;
                }
            }
        }
    }

    protected boolean hasChildren(int parentFundId) { //a fund with children is never selected itself
        for (FundFormObject fundObject : funds) {
            if (fundObject.getParentFundId() == parentFundId)
                return true;
        }
        return false;
    }

    protected boolean hasUnselectedChildren(int parentFundId) {
        for (FundFormObject fundObject : funds) {
            if ((fundObject.getParentFundId() == parentFundId) && !fundObject.getSelected())
                return true;
        }
        return false;
    }

    protected void deselectFund(int fundId) {
        for (FundFormObject fundObject : funds) {
            if (fundObject.getFundId() == fundId)
                fundObject.setSelected(false);
        }
    }

    protected List<String> getVisibleParentNames(int fundId, boolean fetchSubmitted) {
        List<String> parentNames = new ArrayList<>();
        for (FundFormObject fundObject : funds) {

            if (fetchSubmitted) {
                // Because && binds tighter than ||, a fund is kept when it has the current id,
                // whatever its state, or when it is an unselected top-level fund.
                if ((fundObject.getFundId() == fundId) || !fundObject.getSelected() && !fundObject.isChildFund()) //current fund plus unselected top-level funds
                    parentNames.add(fundObject.getFundName());
            } else {
                if (!fundObject.isChildFund()) //all top-level funds
                    parentNames.add(fundObject.getFundName());
            }
        }
        return parentNames;
    }

    protected FundFormObject getCommentableFund(int fundId, int parentFundId) {
        // Checks the current fund and its parent, and returns the list's own element rather than a
        // copy, so changes made to the result reach the list. Example: if parent 10 and child 11
        // both allow comments, 10 replaces 11 even when 11 comes first in the list. If neither
        // allows comments, a new empty object with a null name is returned.
        FundFormObject commentFund = new FundFormObject();
        for (FundFormObject fundObject : funds) {
            if (parentFundId == fundObject.getFundId() || fundId == fundObject.getFundId()) {
                if ((commentFund.getFundName() == null) && fundObject.getAdditionalComments())
                    commentFund = fundObject;

                if (fundObject.getFundId() == parentFundId && fundObject.getAdditionalComments()) //parent fund takes priority
                    commentFund = fundObject;
            }
        }
        return commentFund;
    }

    protected List<String> getVisibleChildNames(int parentFundId, int fundId, boolean fetchSubmitted) {
        List<String> childNames = new ArrayList<>();
        for (FundFormObject fundObject : funds) {
            if (fetchSubmitted) {
                if ((fundObject.getFundId() == fundId) || !fundObject.getSelected() && fundObject.isChildOfParentFund(fundObject, parentFundId)) //current fund plus unselected children of the parent
                    childNames.add(fundObject.getFundName());
            }
            else {
                // Without fetchSubmitted, the children of every parent are listed, not only those
                // of parentFundId.
                if (fundObject.isChildFund())
                    childNames.add(fundObject.getFundName());
            }
        }
        return childNames;
    }

    protected List<Integer> getVisibleParentIds(int parentFundId, boolean fetchSubmitted) {
        // Uses the same filter and loop order as getVisibleParentNames. Called with the same id
        // and flag, each id here sits at the same index as its name there.
        List<Integer> parentIds = new ArrayList<>();
        for (FundFormObject fundObject : funds) {
            if (fetchSubmitted) {
                if ((fundObject.getFundId() == parentFundId) || !fundObject.getSelected() && !fundObject.isChildFund()) //current fund plus unselected top-level funds
                    parentIds.add(fundObject.getFundId());
            }
            else {
                if (!fundObject.isChildFund()) //all top-level funds
                    parentIds.add(fundObject.getFundId());
            }
        }
        return parentIds;
    }

    protected List<Integer> getVisibleChildIds(int parentFundId, int fundId, boolean fetchSubmitted) {
        List<Integer> childIds = new ArrayList<>();
        for (FundFormObject fundObject : funds) {
            if (fetchSubmitted) {
                if ((fundObject.getFundId() == fundId) || !fundObject.getSelected() && fundObject.isChildOfParentFund(fundObject, parentFundId)) //current fund plus unselected children of the parent
                    childIds.add(fundObject.getFundId());
            }
            else {
                if (fundObject.isChildFund()) //all child funds
                    childIds.add(fundObject.getFundId());
            }
        }
        return childIds;
    }
}

/*
 * Rules model. queryRules takes no parent id, unlike ZuCheService.selectCategoryByPid.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.contract;

import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.Rule;

import java.util.List;

import rx.Observable;

public interface RuleContract {
    interface RuleModel {
        Observable<List<Rule>> queryRules();
    }
}

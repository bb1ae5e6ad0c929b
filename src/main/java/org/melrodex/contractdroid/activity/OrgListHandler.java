/*
 * Applies the outcome of org searches and list edits to NewContractorOrgListActivity. Codes 1 and
 * 2 add or remove an organization in the parallel selectedOrgIds and selectedOrgNames lists. Codes
 * 15 and 25 parse search XML and hand the organizations to showOrgList or addOwnOrg respectively.
 */
package org.melrodex.contractdroid.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welrivia.adapter.OrgAddAdapter;
import com.dratetro.azt.asignon.R;

import java.util.Iterator;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.model.ChapterInfo;
import org.melrodex.ui.viewer.HintMessage;

final class OrgListHandler extends Handler {

    OrgListHandler(NewContractorOrgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cancelling comes before the switch, so every message closes the dialog. That includes
        // codes with no case, such as 7 from the search tasks.
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        switch (msg.what) {
            case 1: {
                // 将选定的机构加入列表
                Bundle data1 = msg.getData();
                String orgId = data1.getString("OrgId");
                String orgName = data1.getString("OrgName");
                // Both id and name must be non-empty; otherwise the message is dropped with no
                // hint.
                if (!AppUtils.isEmpty(orgId) && !AppUtils.isEmpty(orgName)) {
                    // 判断该机构是否已被添加，已添加的话给个提示“该机构已被添加”
                    boolean isEqualsId = false;
                    // Duplicates are detected by id only, so the same name under a new id is still
                    // added. The loop stops at the first match.
                    Iterator<String> mIterator = activity.selectedOrgIds.iterator();
                    while (mIterator.hasNext()) {
                        if (mIterator.next().equals(orgId)) {
                            isEqualsId = true;
                            break;
                        }
                    }
                    if (!isEqualsId) {
                        // Id and name are appended together so that index i in both lists
                        // describes the same organization. The adapter is then rebuilt over
                        // selectedOrgNames and reattached to addOrgListView.
                        activity.selectedOrgIds.add(orgId);
                        activity.selectedOrgNames.add(orgName);
                        activity.addOrgAdapter.notifyDataSetChanged();
                        activity.addOrgAdapter = new OrgAddAdapter(activity, activity.selectedOrgNames);
                        activity.addOrgListView.setAdapter(activity.addOrgAdapter);
                    } else {
                        HintMessage.presentation(activity, "该机构已被添加");
                    }
                }
            }
            break;
            case 2: {
                // 将选定的机构删除
                Bundle data2 = msg.getData();
                String orgId2 = data2.getString("OrgId");
                String orgName2 = data2.getString("OrgName");
                if (!AppUtils.isEmpty(orgId2) && !AppUtils.isEmpty(orgName2)) {
                    // Index 0 holds the user's own organization and cannot be removed. get(0)
                    // needs selectedOrgIds to be non-empty, or it throws
                    // IndexOutOfBoundsException.
                    if(orgId2.equals(activity.selectedOrgIds.get(0))){
                        HintMessage.presentation(activity, "己方机构不能被删除或者再添加");
                    }else{
                        // Each list removes by value, taking out the first equal entry.
                        activity.selectedOrgIds.remove(orgId2);
                        activity.selectedOrgNames.remove(orgName2);
                        activity.addOrgAdapter.notifyDataSetChanged();
                        activity.addOrgAdapter = new OrgAddAdapter(activity, activity.selectedOrgNames);
                        activity.addOrgListView.setAdapter(activity.addOrgAdapter);
                    }
                }
            }
            break;
            
            case 15:
                Bundle data = msg.getData();
                String xml = data.getString("xmlDoc");
                // A null or empty reply is ignored silently. Error "0" stores the organizations in
                // allOrgs and shows them even when the list is empty. "1" and "error" show hint
                // messages, and any other value does nothing.
                if (xml != null && !"".equals(xml)) {
                    // 正常的情况下开始解析xml
                    ChapterInfo chapter = ContractXmlParser.parseOrganizations(xml);
                    String result = chapter.getError();
                    if ("0".equals(result)) {
                        activity.allOrgs = chapter.getOrganizations();
                        if (activity.allOrgs.size() > 0) {
                            activity.showOrgList(activity.allOrgs);
                        } else {
                            activity.showOrgList(activity.allOrgs);
                        }
                    } else if ("1".equals(result)) {
                        HintMessage.presentation(activity, activity.getString(R.string.serve_Exception));
                    } else if ("error".equals(result)) {
                        HintMessage.presentation(activity, activity.getString(R.string.found_xml_Exception));
                    }
                }
                break;
            
            case 25:
                Bundle data3 = msg.getData();
                String xml2 = data3.getString("xmlDoc");
                // Parses the same way as code 15, but a "0" result sends allOrgs to addOwnOrg
                // instead of showOrgList.
                if (xml2 != null && !"".equals(xml2)) {
                    // 正常的情况下开始解析xml
                    ChapterInfo chapter2 = ContractXmlParser.parseOrganizations(xml2);
                    String result2 = chapter2.getError();
                    if ("0".equals(result2)) {
                        activity.allOrgs = chapter2.getOrganizations();
                        if (activity.allOrgs.size() > 0) {
                            activity.addOwnOrg(activity.allOrgs);
                        } else {
                            activity.addOwnOrg(activity.allOrgs);
                        }
                    } else if ("1".equals(result2)) {
                        HintMessage.presentation(activity, activity.getString(R.string.serve_Exception));
                    } else if ("error".equals(result2)) {
                        HintMessage.presentation(activity, activity.getString(R.string.found_xml_Exception));
                    }
                }
                break;
            
        }
    }

    final NewContractorOrgListActivity activity;
}

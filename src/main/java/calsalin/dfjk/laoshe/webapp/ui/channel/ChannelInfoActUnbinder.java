/*
 * Wires ChannelInfoAct's title view and thirteen TextViews for organisation, contact, bank and
 * status values from the layout into its fields, then releases them on unbind. The constructor
 * must run before the activity reads any of these fields, and after unbind every one of them is
 * null again.
 */
package calsalin.dfjk.laoshe.webapp.ui.channel;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class ChannelInfoActUnbinder<T extends ChannelInfoAct> implements Unbinder {
  protected T target;

  /**
   * source is what the Finder searches for each id; the target is kept so unbind can reach the
   * same object later.
   */
  public ChannelInfoActUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required, so a layout that lacks any of these fourteen ids, or holds a
    // different view type under one of them, fails here rather than leaving a null field.
    target.titleSimpleLayout = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'titleSimpleLayout'", SimpleTitleView.class);
    target.thirdOrgNameTv = finder.findRequiredViewAsType(source, R.id.thirdOrgName_tv, "field 'thirdOrgNameTv'", TextView.class);
    target.thirdOrgCodeTv = finder.findRequiredViewAsType(source, R.id.thirdOrgCode_tv, "field 'thirdOrgCodeTv'", TextView.class);
    target.thirdOrgLicenseTv = finder.findRequiredViewAsType(source, R.id.thirdOrgLicense_tv, "field 'thirdOrgLicenseTv'", TextView.class);
    target.thirdOrgAddressTv = finder.findRequiredViewAsType(source, R.id.thirdOrgAddress_tv, "field 'thirdOrgAddressTv'", TextView.class);
    target.thirdOrgTelTv = finder.findRequiredViewAsType(source, R.id.thirdOrgTel_tv, "field 'thirdOrgTelTv'", TextView.class);
    target.thirdOrgBankNumTv = finder.findRequiredViewAsType(source, R.id.thirdOrgBankNum_tv, "field 'thirdOrgBankNumTv'", TextView.class);
    target.thirdOrgBankTv = finder.findRequiredViewAsType(source, R.id.thirdOrgBank_tv, "field 'thirdOrgBankTv'", TextView.class);
    target.sysUpdateTimeTv = finder.findRequiredViewAsType(source, R.id.sysUpdateTime_tv, "field 'sysUpdateTimeTv'", TextView.class);
    target.statusTv = finder.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.orgNameTv = finder.findRequiredViewAsType(source, R.id.orgName_tv, "field 'orgNameTv'", TextView.class);
    target.managerNameTv = finder.findRequiredViewAsType(source, R.id.managerName_tv, "field 'managerNameTv'", TextView.class);
    target.mobilephoneTv = finder.findRequiredViewAsType(source, R.id.mobilephone_tv, "field 'mobilephoneTv'", TextView.class);
    target.emailTv = finder.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Returning early keeps a repeated unbind from dereferencing the cleared target.
    if (target == null) {
      return;
    }
    target.titleSimpleLayout = null;
    target.thirdOrgNameTv = null;
    target.thirdOrgCodeTv = null;
    target.thirdOrgLicenseTv = null;
    target.thirdOrgAddressTv = null;
    target.thirdOrgTelTv = null;
    target.thirdOrgBankNumTv = null;
    target.thirdOrgBankTv = null;
    target.sysUpdateTimeTv = null;
    target.statusTv = null;
    target.orgNameTv = null;
    target.managerNameTv = null;
    target.mobilephoneTv = null;
    // This list mirrors the constructor, so a view added there needs a matching null here or it
    // stays referenced.
    target.emailTv = null;
    target = null;
  }
}

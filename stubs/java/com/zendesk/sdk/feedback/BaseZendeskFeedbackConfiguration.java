// Stand-in for the Zendesk SDK's feedback configuration: the subject and extra information of a support request.
package com.zendesk.sdk.feedback;

public abstract class BaseZendeskFeedbackConfiguration {
    public abstract String getRequestSubject();

    public abstract String getAdditionalInfo();
}

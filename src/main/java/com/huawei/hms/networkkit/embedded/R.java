package com.huawei.hms.networkkit.embedded;

public final class R
{
    public static final class array
    {

        public static final int huawei_module_network_services = 2130903040;

        private array()
        {
        }
    }

    public static final class string
    {

        public static final int aimodule_exclude_domain = 2131755037;
        public static final int networkkit_httpdns_domain = 2131755556;
        public static final int spec_ip_0 = 2131755584;
        public static final int spec_ip_1 = 2131755585;
        public static final int spec_ip_2 = 2131755586;

        private string()
        {
        }
    }


    private R()
    {
    }
}

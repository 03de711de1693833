/*
 * Maps an environment name kept in private shared preferences to one of six fixed endpoint
 * records. setEnvironment stores a raw string. getEnvironment reads it back, upper-cases it and
 * resolves it through Environment.fromName and a switch to an index in END_POINTS. A missing,
 * empty or unknown name resolves to the PROD record. The preferences file under SP_ENVIRONMENT is
 * the only state shared between calls.
 */
package com.norrevex.fmskit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Has only static members and a fixed table; no instance is ever needed.
 */
@SuppressWarnings("unused")
public final class Endpoints
{
    /*********************************************************************************************/
    /************************************** STATIC PROPERTIES ************************************/
    /*********************************************************************************************/

    public static final String SP_ENVIRONMENT = "sp_environment";
    /**
     * Key in the SP_ENVIRONMENT file that holds the environment name.
     */
    public static final String CURRENT_ENVIRONMENT_KEY = "current";

    /**
     * Index order must match the switch in getEndpoint: 0 PROD, 1 INT, 2 STAGING, 3 BETA, 4 TEST1,
     * 5 DEV1. Several entries reuse another environment's second and third URLs, so entries differ
     * only in some fields.
     */
    private static final Endpoint END_POINTS[]
            = new Endpoint[]{
            new Endpoint(
                    Environment.PROD,
                    "https://api.service-a.example/api/",
                    "https://api.service-b.example/AppAPI/api/",
                    "https://portal.service-c.example",
                    "PROD_FMS_TOKEN_PLACEHOLDER"
            ),
            new Endpoint(
                    Environment.INT,
                    "https://int.service-a.example/api/",
                    "https://int.service-b.example/AppAPI/api/",
                    "https://int.service-c.example",
                    "DEV_FMS_TOKEN_PLACEHOLDER"
            ),
            new Endpoint(
                    Environment.STAGING,
                    "https://staging.service-a.example/api/",
                    "https://api.service-b.example/AppAPI/api/",
                    "https://portal.service-c.example",
                    "PROD_FMS_TOKEN_PLACEHOLDER"
            ),
            new Endpoint(
                    Environment.BETA,
                    "https://beta.service-a.example/api/",
                    "https://beta.service-b.example/api/",
                    "https://beta.service-c.example",
                    "DEV_FMS_TOKEN_PLACEHOLDER"
            ),
            new Endpoint(
                    Environment.TEST1,
                    "https://test1.service-a.example/api/",
                    "https://int.service-b.example/AppAPI/api/",
                    "https://int.service-c.example",
                    "DEV_FMS_TOKEN_PLACEHOLDER"
            ),
            new Endpoint(
                    Environment.DEV1,
                    "https://dev1.service-a.example/api/",
                    "https://int.service-b.example/AppAPI/api/",
                    "https://int.service-c.example",
                    "DEV_FMS_TOKEN_PLACEHOLDER"
            )
    };

    /*********************************************************************************************/
    /*********************************** PUBLIC STATIC METHODS ***********************************/
    /*********************************************************************************************/

    public static void setEnvironment(Context context, String environment)
    {
        // Uses the application context so the same preferences file is reached from any caller's
        // context.
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(SP_ENVIRONMENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The name is stored unchecked; its case and any unknown value are handled when it is read
        // back.
        editor.putString(CURRENT_ENVIRONMENT_KEY, environment);
        // apply() writes to disk in the background, but the in-memory value is updated at once, so
        // an immediate getEnvironment sees it.
        editor.apply();
    }

    public static Endpoint getEnvironment(Context context)
    {
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(SP_ENVIRONMENT, Context.MODE_PRIVATE);

        // Empty when nothing is stored; "" matches no constant and resolves to PROD, which is
        // END_POINTS[0].
        String env = "";
        if (sp.contains(CURRENT_ENVIRONMENT_KEY))
        {
            env = sp.getString(CURRENT_ENVIRONMENT_KEY, "");
        }

        return getEndpoint(env);
    }

    /*********************************************************************************************/
    /************************************* PRIVATE METHODS ***************************************/
    /*********************************************************************************************/

    private static Endpoint getEndpoint(String env)
    {
        // Upper-casing makes the stored name case-insensitive: "staging" becomes "STAGING", which
        // maps to END_POINTS[2].
        env = env.toUpperCase();
        Environment eEnv = Environment.fromName(env);
        Endpoint endpoint = null;

        switch (eEnv)
        {
            case PROD:
            {
                endpoint = END_POINTS[0];
                break;
            }

            case INT:
            {
                endpoint = END_POINTS[1];
                break;
            }

            case STAGING:
            {
                endpoint  = END_POINTS[2];
                break;
            }

            case BETA:
            {
                endpoint  = END_POINTS[3];
                break;
            }

            case TEST1:
            {
                endpoint  = END_POINTS[4];
                break;
            }

            case DEV1:
            {
                endpoint  = END_POINTS[5];
                break;
            }

            // Reached only by a constant without its own case; it falls back to the PROD record.
            default:
            {
                endpoint = END_POINTS[0];
                break;
            }
        }

        return endpoint;
    }

    /*********************************************************************************************/
    /********************************************** ENUMERATIONS *********************************/
    /*********************************************************************************************/

    public enum Environment
    {
        /**
         * Constant names are the strings matched against stored values, so renaming one changes
         * which stored names resolve to it.
         */
        PROD,
        INT,
        STAGING,
        BETA,
        TEST1,
        DEV1;

        /**
         * Matching is exact and case-sensitive against the constant name; any other input, null
         * included, returns PROD rather than throwing.
         */
        public static Environment fromName(String name)
        {
            for (Environment env : Environment.values())
            {
                if (env.toString().equals(name))
                {
                    return env;
                }
            }

            return Environment.PROD;
        }
    }

    /*********************************************************************************************/
    /*********************************************** NESTED CLASSES ******************************/
    /*********************************************************************************************/

    public final static class Endpoint
    {
        public final Environment environment;
        public final String genesisUrl;
        public final String easyTitheUrl;
        public final String fmsUrl;
        public final String fmsToken;

        /**
         * Private, so the only instances are the six entries in END_POINTS; all fields are final
         * and set here once.
         */
        private Endpoint(Environment environment, String genesisUrl, String easyTitheUrl, String fmsUrl, String fmsToken)
        {
            this.environment = environment;
            this.genesisUrl = genesisUrl;
            this.easyTitheUrl = easyTitheUrl;
            this.fmsUrl = fmsUrl;
            this.fmsToken = fmsToken;
        }
    }
}

#!/bin/sh
# Part of the stand-in for the loyalty server that can't be had: makes its TLS key and certificate.
# Usage: make-cert.sh <outdir>
#   <outdir>/server.p12     self-signed key + certificate for the stand-in (password changeit), valid
#                           for every host in stubs/hosts (the .example hosts the app names), localhost
#                           and 127.0.0.1
#   <outdir>/truststore.p12 just that certificate, for the app's JVM (-Djavax.net.ssl.trustStore)
# Does nothing when both files exist.
set -e
out=${1:?usage: make-cert.sh <outdir>}
[ -f "$out/server.p12" ] && [ -f "$out/truststore.p12" ] && exit 0

hosts_file=$(dirname "$0")/../hosts
san="dns:localhost,ip:127.0.0.1"
for h in $(sed 's/#.*//' "$hosts_file" | awk '{for (i = 2; i <= NF; i++) print $i}' | grep -v '^localhost$' | sort -u); do
    san="$san,dns:$h"
done

mkdir -p "$out"
rm -f "$out/server.p12" "$out/truststore.p12" "$out/server.crt"
keytool -genkeypair -alias loyalty -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=loyalty stand-in" -ext "san=$san" \
    -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
keytool -exportcert -alias loyalty -keystore "$out/server.p12" -storepass changeit -rfc -file "$out/server.crt"
# certificates stored unencrypted, so the JVM can read the trust store with or without its password
keytool -J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE -J-Dkeystore.pkcs12.macAlgorithm=NONE \
    -importcert -alias loyalty -file "$out/server.crt" \
    -keystore "$out/truststore.p12" -storetype PKCS12 -storepass changeit -noprompt
rm -f "$out/server.crt"

#!/usr/bin/env bash
# Builds and starts the stand-in backend (see README.md).
# Usage: stubs/backend/run.sh [port (443)] [outdir (/work/main/target/backend)] [http port (80 when port is 443, else none)]
# Writes into outdir: classes/, backend.p12 (key + self-signed certificate), truststore.p12
# (the certificate only), hosts (every host -> 127.0.0.1), server.log, server.pid.
# Env: BACKEND_FOREGROUND=1 runs the server in the foreground instead of in the background.
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
PORT=${1:-443}
OUT=${2:-/work/main/target/backend}
PASS=changeit
HTTP_PORT=${3:-$([ "$PORT" = 443 ] && echo 80 || echo 0)}
GSON=${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar}
HOSTS="api.example audio.example open.example api.service.example trace.example img.media.example audio-host.example watch-res.example localhost"
[ -f "$GSON" ] || { echo "run.sh: Gson jar not found: $GSON (set GSON_JAR)" >&2; exit 1; }
mkdir -p "$OUT"
OUT=$(cd "$OUT" && pwd)

# 1. compile
rm -rf "$OUT/classes"; mkdir -p "$OUT/classes"
javac -encoding UTF-8 -d "$OUT/classes" -cp "$GSON" $(find "$HERE/src" -name '*.java')

# 2. key + certificate (made once per outdir), trust store holding the certificate
if [ ! -f "$OUT/backend.p12" ]; then
  SAN=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=stand-in backend" -ext "SAN=$SAN" \
    -keystore "$OUT/backend.p12" -storetype PKCS12 -storepass $PASS -keypass $PASS >/dev/null 2>&1
  rm -f "$OUT/truststore.p12" "$OUT/backend.crt"
fi
if [ ! -f "$OUT/truststore.p12" ]; then
  keytool -exportcert -alias backend -keystore "$OUT/backend.p12" -storepass $PASS -rfc -file "$OUT/backend.crt" >/dev/null 2>&1
  keytool -importcert -noprompt -alias backend -file "$OUT/backend.crt" \
    -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass $PASS >/dev/null 2>&1
fi

# 3. hosts file for -Djdk.net.hosts.file
: > "$OUT/hosts"
for h in $HOSTS; do echo "127.0.0.1 $h" >> "$OUT/hosts"; done

# 4. start
CMD=(java -cp "$OUT/classes:$GSON" backend.Main "$PORT" "$OUT/backend.p12" $PASS "$HERE/data" "$HTTP_PORT")
echo "trust store: $OUT/truststore.p12 (password $PASS)"
echo "certificate: $OUT/backend.crt"
echo "hosts file:  $OUT/hosts"
echo "JVM flags:   -Djdk.net.hosts.file=$OUT/hosts -Djavax.net.ssl.trustStore=$OUT/truststore.p12 -Djavax.net.ssl.trustStorePassword=$PASS"
if [ "${BACKEND_FOREGROUND:-0}" = 1 ]; then
  exec "${CMD[@]}"
fi
if [ -f "$OUT/server.pid" ] && kill -0 "$(cat "$OUT/server.pid")" 2>/dev/null; then
  echo "run.sh: a server from this outdir is already running (pid $(cat "$OUT/server.pid")); stopping it"
  kill "$(cat "$OUT/server.pid")"; sleep 1
fi
nohup "${CMD[@]}" > "$OUT/server.log" 2>&1 &
echo $! > "$OUT/server.pid"
for _ in $(seq 50); do
  grep -q "listening" "$OUT/server.log" 2>/dev/null && break
  kill -0 "$(cat "$OUT/server.pid")" 2>/dev/null || { cat "$OUT/server.log" >&2; exit 1; }
  sleep 0.1
done
cat "$OUT/server.log"
echo "pid:         $(cat "$OUT/server.pid") (stop: kill \$(cat $OUT/server.pid))"

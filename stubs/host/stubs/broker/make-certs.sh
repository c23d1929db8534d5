#!/bin/bash
# Makes the stand-in platform's TLS material (run once; the outputs are checked in):
#   ca.key / ca.pem   - a CA made for the stand-in broker; ca.pem is copied to the app's R.raw.ca
#   broker.p12        - the broker's key and certificate (CN/SAN localhost, 127.0.0.1) signed by
#                       that CA, password "standin"
set -e
cd "$(dirname "$0")"
days=7300
openssl req -x509 -newkey rsa:2048 -nodes -keyout ca.key -out ca.pem -days $days \
  -subj "/CN=HWS stand-in platform CA" \
  -addext "basicConstraints=critical,CA:TRUE" -addext "keyUsage=critical,keyCertSign,cRLSign"
openssl req -newkey rsa:2048 -nodes -keyout broker.key -out broker.csr -subj "/CN=localhost"
printf 'subjectAltName=DNS:localhost,IP:127.0.0.1\nextendedKeyUsage=serverAuth\nbasicConstraints=CA:FALSE\n' > broker.ext
openssl x509 -req -in broker.csr -CA ca.pem -CAkey ca.key -CAcreateserial -out broker.pem \
  -days $days -extfile broker.ext
openssl pkcs12 -export -inkey broker.key -in broker.pem -certfile ca.pem -name broker \
  -out broker.p12 -passout pass:standin
rm -f broker.csr broker.ext broker.key broker.pem ca.srl
mkdir -p ../../../../src/main/res/raw
cp ca.pem ../../../../src/main/res/raw/ca.pem
